/*
 * Completes a top-up paid with a secondary card described by a paymentData string, then reports
 * the result through the BaseAction callback. start builds the SecondaryCard and reads amount and
 * topUpRequestId. runAsync runs the completeTopUp request and sends its Result to handleResponse.
 * That method maps failure to SdkErrorResult and a successful CardDetails to SuccessResult, using
 * PurchaseResultJsonSerializer. Unlike the 3DS actions, no top-up options are read from the input.
 */
package app.topup2;

import kotlin.Unit;

import app.bridge.ActionResult;
import app.bridge.BaseAction;
import app.bridge.CallbackDispatcher;
import app.core2.Result;
import app.core2.SdkInstance;
import com.belsavik.justride.sdk.models.purchase.SecondaryCard;
import app.payment.model.CardDetails;
import app.payment.model.TopUpOptions;
import serialization.json.PurchaseResultJsonSerializer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public final class CompleteTopUpAction extends BaseAction {
    private final SdkInstance sdkInstance;
    private final JSONObject data;

    public CompleteTopUpAction(SdkInstance sdkInstance, JSONObject data, Function1 callback) {
        super(callback);
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.sdkInstance = sdkInstance;
        this.data = data;
    }

    /**
     * Static adapter from the completion lambda to the instance's handleResponse.
     */
    private static final Unit handleResult(CompleteTopUpAction action, Result response) {
        Intrinsics.checkNotNullParameter(response, "it");
        action.handleResponse(response);
        return Unit.INSTANCE;
    }

    /**
     * Always passes a freshly constructed TopUpOptions, so callers cannot supply options for this
     * flow.
     */
    private static final Result completeTopUpRequest(CompleteTopUpAction action, String str, SecondaryCard secondaryCard, long j) {
        Result fetchAccountOptions = action.sdkInstance.api().completeTopUp(str, secondaryCard, j, new TopUpOptions());
        Intrinsics.checkNotNullExpressionValue(fetchAccountOptions, "completeTopUp(...)");
        return fetchAccountOptions;
    }

    public void start() {
        try {
            // paymentData must be a string here, not an object. If fromPaymentData returns null,
            // the check below throws NullPointerException, which the JSONException handler does
            // not catch.
            SecondaryCard fromPaymentData = SecondaryCard.fromPaymentData(this.data.getString("paymentData"));
            Intrinsics.checkNotNullExpressionValue(fromPaymentData, "fromPaymentData(...)");
            final SecondaryCard secondaryCard = fromPaymentData;
            final long amount = this.data.getLong("amount");
            final String topUpRequestId = this.data.getString("topUpRequestId");
            final CompleteTopUpAction action = this;
            // The Result reaches handleResponse only through the completion lambda given to
            // runAsync.
            CallbackDispatcher.runAsync(() -> completeTopUpRequest(action, topUpRequestId, secondaryCard, amount), result -> handleResult(this, (Result) result));
        } catch (JSONException e) {
            getCallback().invoke(ActionResult.ReadingJsonErrorResult.INSTANCE);
        }
    }

    private final void handleResponse(Result response) {
        // Failure short-circuits, and the error is sent unchanged inside SdkErrorResult.
        if (response.hasFailed()) {
            Function1 callback = getCallback();
            callback.invoke(new ActionResult.SdkErrorResult(response.getError()));
            return;
        }
        CardDetails value = (CardDetails) response.getValue();
        Function1 callback2 = getCallback();
        // Throws NullPointerException if a successful Result carries no CardDetails.
        Intrinsics.checkNotNull(value);
        JSONObject json = PurchaseResultJsonSerializer.toJson(value);
        callback2.invoke(new ActionResult.SuccessResult(json));
    }
}
