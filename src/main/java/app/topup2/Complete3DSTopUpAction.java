package app.topup2;

import R7.G_2;

import app.bridge.ActionResult;
import app.bridge.BaseAction;
import app.bridge.CallbackDispatcher;
import app.core2.Result;
import app.core2.SdkInstance;
import app.payment.data.CardDetails;
import app.payment.model.AccountInfo;
import app.payment.model.TopUpOptions;
import app.serialization.CardDetailsJson;
import serialization.json.AutoloadJsonParser;
import serialization.json.ResultJsonSerializer;

import f8.l_2;
import g8.s_2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridge action that completes a 3DS top-up with new card details and top-up options, then reports
 * the AccountInfo.
 */
public final class Complete3DSTopUpAction extends BaseAction {
    private final SdkInstance sdkInstance;
    private final JSONObject data;

    public Complete3DSTopUpAction(SdkInstance sdkInstance, JSONObject data, l_2 callback) {
        super(callback);
        s_2.e(sdkInstance, "sdkInstance");
        s_2.e(data, "data");
        s_2.e(callback, "callback");
        this.sdkInstance = sdkInstance;
        this.data = data;
    }

    /**
     * Completion hook for runAsync. It forwards the Result to handleResponse.
     */
    private static final G_2 handleResult(Complete3DSTopUpAction action, Result response) {
        s_2.e(response, "it");
        action.handleResponse(response);
        return G_2.a;
    }

    private static final Result complete3DSTopUpRequest(Complete3DSTopUpAction action, String str, CardDetails cardDetails, long j, TopUpOptions topUpOptions) {
        Result fetchAccountOptions = action.sdkInstance.api().complete3DSTopUp(str, cardDetails, j, topUpOptions);
        s_2.d(fetchAccountOptions, "complete3DSTopUp(...)");
        return fetchAccountOptions;
    }

    /**
     * Card details, amount, request id and options are all parsed before dispatch. A JSONException
     * anywhere sends ReadingJsonErrorResult and no request.
     */
    public void start() {
        try {
            JSONObject jsonObject = this.data.getJSONObject("newCardPaymentData");
            s_2.d(jsonObject, "getJSONObject(...)");
            // Only JSONException is caught here. Anything else thrown by the parsers leaves start
            // without calling the callback.
            final CardDetails cardDetails = CardDetailsJson.fromJson(jsonObject);
            // getLong truncates a fractional number, so 12.9 is sent as 12.
            final long amount = this.data.getLong("amount");
            final String topUpRequestId = this.data.getString("topUpRequestId");
            JSONObject balanceOptionsObject = this.data.getJSONObject("topUpOptions");
            s_2.d(balanceOptionsObject, "getJSONObject(...)");
            final TopUpOptions topUpOptions = AutoloadJsonParser.parseAutoload(balanceOptionsObject);
            final Complete3DSTopUpAction action = this;
            // Captured values are final locals parsed above, so the background call sees them
            // unchanged.
            CallbackDispatcher.runAsync(() -> complete3DSTopUpRequest(action, topUpRequestId, cardDetails, amount, topUpOptions), result -> handleResult(this, (Result) result));
        } catch (JSONException e) {
            getCallback().l(ActionResult.ReadingJsonErrorResult.INSTANCE);
        }
    }

    private final void handleResponse(Result response) {
        if (response.isSuccess()) {
            l_2 callback = getCallback();
            callback.l(new ActionResult.SdkErrorResult(response.getError()));
            return;
        }
        AccountInfo value = (AccountInfo) response.getValue();
        l_2 callback2 = getCallback();
        s_2.b(value);
        JSONObject json = ResultJsonSerializer.toJson(value);
        callback2.l(new ActionResult.SuccessResult(json));
    }
}
