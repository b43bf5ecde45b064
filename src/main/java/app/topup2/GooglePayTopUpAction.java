package app.topup2;

import R7.G_2;

import app.bridge.ActionResult;
import app.bridge.BaseAction;
import app.bridge.CallbackDispatcher;
import app.core2.Result;
import app.core2.SdkInstance;
import app.payment.data.GooglePayOption;
import app.serialization.GooglePayOptionJson;

import f8.l_2;
import g8.s_2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridge action that reads amount and topUpRequestId, requests a Google Pay option off the calling
 * thread and reports through the callback.
 */
public final class GooglePayTopUpAction extends BaseAction {
    private final SdkInstance sdkInstance;
    private final JSONObject data;

    public GooglePayTopUpAction(SdkInstance sdkInstance, JSONObject data, l_2 callback) {
        super(callback);
        s_2.e(sdkInstance, "sdkInstance");
        s_2.e(data, "data");
        s_2.e(callback, "callback");
        this.sdkInstance = sdkInstance;
        this.data = data;
    }

    /**
     * Completion hook for runAsync. The cast in start relies on the first lambda always returning
     * a Result.
     */
    private static final G_2 handleResult(GooglePayTopUpAction action, Result response) {
        s_2.e(response, "it");
        action.handleResponse(response);
        return G_2.a;
    }

    private static final Result fetchGooglePayOption(GooglePayTopUpAction action, String str, long j) {
        Result fetchAccountOptions = action.sdkInstance.api().getGooglePayPaymentOptionForTopUp(str, j);
        s_2.d(fetchAccountOptions, "getGooglePayPaymentOptionForTopUp(...)");
        return fetchAccountOptions;
    }

    /**
     * Both keys are read before runAsync, so a missing or mistyped key reports
     * ReadingJsonErrorResult and no request is sent.
     */
    public void start() {
        try {
            // getLong truncates a fractional number, so 12.9 is sent as 12.
            final long amount = this.data.getLong("amount");
            final String topUpRequestId = this.data.getString("topUpRequestId");
            final GooglePayTopUpAction action = this;
            // The first lambda makes the API call, and the second hands its Result to
            // handleResponse.
            CallbackDispatcher.runAsync(() -> fetchGooglePayOption(action, topUpRequestId, amount), result -> handleResult(this, (Result) result));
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
        GooglePayOption value = (GooglePayOption) response.getValue();
        l_2 callback2 = getCallback();
        s_2.b(value);
        JSONObject json = GooglePayOptionJson.toJson(value);
        callback2.l(new ActionResult.SuccessResult(json));
    }
}
