/*
 * Updates an autoload rule identified by svaAutoloadId and returns the resulting PaymentCard as
 * JSON through the BaseAction callback. start reads the id, an optional status, and two money
 * objects whose numeric values sit under an inner "amount" key. It passes these to updateAutoload
 * through runAsync, and handleResponse maps the Result to SdkErrorResult or SuccessResult via
 * AutoloadJsonSerializer. A JSONException from any required read produces ReadingJsonErrorResult,
 * and no request is made.
 */
package app.topup2;

import kotlin.Unit;

import app.bridge.ActionResult;
import app.bridge.BaseAction;
import app.bridge.CallbackDispatcher;
import app.core2.Result;
import app.core2.SdkInstance;
import app.payment.model.CardStatus;
import app.payment.model.PaymentCard;
import serialization.json.AutoloadJsonSerializer;
import json.JsonExtensionsKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public final class UpdateAutoloadAction extends BaseAction {
    private final SdkInstance sdkInstance;
    private final JSONObject data;

    public UpdateAutoloadAction(SdkInstance sdkInstance, JSONObject data, Function1 callback) {
        super(callback);
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.sdkInstance = sdkInstance;
        this.data = data;
    }

    private static final Unit handleResult(UpdateAutoloadAction action, Result response) {
        Intrinsics.checkNotNullParameter(response, "it");
        action.handleResponse(response);
        return Unit.INSTANCE;
    }

    /**
     * The SDK receives the longs in this method's order: j first, then j2. start supplies
     * threshold as j and amount as j2.
     */
    private static final Result fetchAutoload(UpdateAutoloadAction action, String str, long j, long j2, CardStatus cardStatus) {
        Result fetchAccountOptions = action.sdkInstance.api().updateAutoload(str, j, j2, cardStatus);
        Intrinsics.checkNotNullExpressionValue(fetchAccountOptions, "updateAutoload(...)");
        return fetchAccountOptions;
    }

    public void start() {
        try {
            final String svaAutoloadId = this.data.getString("svaAutoloadId");
            // status is read with optString, so a missing key does not throw JSONException. If
            // fromString returns null, the next check throws NullPointerException, which is not
            // caught.
            CardStatus cardStatus = CardStatus.fromString(JsonExtensionsKt.optString(this.data, "status"));
            Intrinsics.checkNotNullExpressionValue(cardStatus, "fromString(...)");
            final CardStatus status = cardStatus;
            // Both values are nested. For example,
            // {"amount":{"amount":500},"threshold":{"amount":100}} yields amount 500 and threshold
            // 100.
            final long amount = this.data.getJSONObject("amount").getLong("amount");
            final long threshold = this.data.getJSONObject("threshold").getLong("amount");
            final UpdateAutoloadAction action = this;
            // threshold is passed before amount, so with the example above updateAutoload receives
            // 100 and then 500.
            CallbackDispatcher.runAsync(() -> fetchAutoload(action, svaAutoloadId, threshold, amount, status), result -> handleResult(this, (Result) result));
        } catch (JSONException e) {
            getCallback().invoke(ActionResult.ReadingJsonErrorResult.INSTANCE);
        }
    }

    private final void handleResponse(Result response) {
        // Failure returns early with the SDK error wrapped in SdkErrorResult.
        if (response.hasFailed()) {
            Function1 callback = getCallback();
            callback.invoke(new ActionResult.SdkErrorResult(response.getError()));
            return;
        }
        PaymentCard value = (PaymentCard) response.getValue();
        Function1 callback2 = getCallback();
        // Throws NullPointerException if a successful Result has no PaymentCard.
        Intrinsics.checkNotNull(value);
        JSONObject json = AutoloadJsonSerializer.toJson(value);
        callback2.invoke(new ActionResult.SuccessResult(json));
    }
}
