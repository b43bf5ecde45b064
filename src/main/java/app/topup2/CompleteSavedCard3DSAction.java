/*
 * Completes a 3DS top-up paid with a saved card and reports the outcome through the BaseAction
 * callback. start parses savedCardPaymentData into a Token2 and topUpOptions into TopUpOptions,
 * and also reads amount and topUpRequestId. It passes these to the same complete3DSTopUp API
 * method used for new cards, through the overload that takes a Token2. CallbackDispatcher.runAsync
 * receives the request lambda and a completion lambda that leads to handleResponse. That method
 * maps failure to SdkErrorResult and a successful AccountInfo to SuccessResult JSON, while bad
 * input JSON produces ReadingJsonErrorResult without any request.
 */
package app.topup2;

import kotlin.Unit;

import app.bridge.ActionResult;
import app.bridge.BaseAction;
import app.bridge.CallbackDispatcher;
import app.checkout.Token2;
import app.core2.Result;
import app.core2.SdkInstance;
import app.payment.model.AccountInfo;
import app.payment.model.TopUpOptions;
import app.serialization.TokenJsonParser;
import serialization.json.AutoloadJsonParser;
import serialization.json.ResultJsonSerializer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public final class CompleteSavedCard3DSAction extends BaseAction {
    private final SdkInstance sdkInstance;
    private final JSONObject data;

    public CompleteSavedCard3DSAction(SdkInstance sdkInstance, JSONObject data, Function1 callback) {
        super(callback);
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.sdkInstance = sdkInstance;
        this.data = data;
    }

    /**
     * Static adapter from the completion lambda to handleResponse. Returning Unit satisfies the
     * Kotlin function type.
     */
    private static final Unit handleResult(CompleteSavedCard3DSAction action, Result response) {
        Intrinsics.checkNotNullParameter(response, "it");
        action.handleResponse(response);
        return Unit.INSTANCE;
    }

    /**
     * The Token2 argument selects the saved-card overload of complete3DSTopUp. A null return from
     * the API throws NullPointerException at the check.
     */
    private static final Result completeSavedCard3DSRequest(CompleteSavedCard3DSAction action, String str, Token2 token, long j, TopUpOptions topUpOptions) {
        Result fetchAccountOptions = action.sdkInstance.api().complete3DSTopUp(str, token, j, topUpOptions);
        Intrinsics.checkNotNullExpressionValue(fetchAccountOptions, "complete3DSTopUp(...)");
        return fetchAccountOptions;
    }

    public void start() {
        // Any JSONException from the reads below, including a missing savedCardPaymentData or
        // topUpOptions object, goes to the catch block. No request is sent in that case.
        try {
            JSONObject jsonObject = this.data.getJSONObject("savedCardPaymentData");
            Intrinsics.checkNotNullExpressionValue(jsonObject, "getJSONObject(...)");
            final Token2 savedCardPaymentData = TokenJsonParser.fromJson(jsonObject);
            final long amount = this.data.getLong("amount");
            final String topUpRequestId = this.data.getString("topUpRequestId");
            JSONObject balanceOptionsObject = this.data.getJSONObject("topUpOptions");
            Intrinsics.checkNotNullExpressionValue(balanceOptionsObject, "getJSONObject(...)");
            final TopUpOptions topUpOptions = AutoloadJsonParser.parseAutoload(balanceOptionsObject);
            final CompleteSavedCard3DSAction action = this;
            // The arguments follow the API's order: request id, token, amount, options.
            CallbackDispatcher.runAsync(() -> completeSavedCard3DSRequest(action, topUpRequestId, savedCardPaymentData, amount, topUpOptions), result -> handleResult(this, (Result) result));
        } catch (JSONException e) {
            getCallback().invoke(ActionResult.ReadingJsonErrorResult.INSTANCE);
        }
    }

    private final void handleResponse(Result response) {
        // An SDK failure is reported with its error object, and the method returns before the
        // value is read.
        if (response.hasFailed()) {
            Function1 callback = getCallback();
            callback.invoke(new ActionResult.SdkErrorResult(response.getError()));
            return;
        }
        AccountInfo value = (AccountInfo) response.getValue();
        Function1 callback2 = getCallback();
        // Throws NullPointerException if a successful Result has no AccountInfo value.
        Intrinsics.checkNotNull(value);
        JSONObject json = ResultJsonSerializer.toJson(value);
        callback2.invoke(new ActionResult.SuccessResult(json));
    }
}
