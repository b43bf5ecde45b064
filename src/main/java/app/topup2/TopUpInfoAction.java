package app.topup2;

import R7.G_2;

import app.bridge.ActionResult;
import app.bridge.BaseAction;
import app.bridge.CallbackDispatcher;
import app.core2.Result;
import app.core2.SdkInstance;
import app.payment.model.AutoloadSettings;
import serialization.json.PaymentOptionsJsonSerializer;

import f8.l_2;
import g8.s_2;

import org.json.JSONObject;

/**
 * Bridge action with no input data. It fetches top-up info and reports it through
 * balanceStatusToJson.
 */
public final class TopUpInfoAction extends BaseAction {
    private final SdkInstance sdkInstance;

    public TopUpInfoAction(SdkInstance sdkInstance, l_2 callback) {
        super(callback);
        s_2.e(sdkInstance, "sdkInstance");
        s_2.e(callback, "callback");
        this.sdkInstance = sdkInstance;
    }

    /**
     * Completion hook for runAsync. It forwards the Result to handleResponse.
     */
    private static final G_2 handleResult(TopUpInfoAction action, Result response) {
        s_2.e(response, "it");
        action.handleResponse(response);
        return G_2.a;
    }

    private static final Result fetchTopUpInfo(TopUpInfoAction action) {
        Result fetchAccountOptions = action.sdkInstance.api().getTopUpInfo();
        s_2.d(fetchAccountOptions, "getTopUpInfo(...)");
        return fetchAccountOptions;
    }

    /**
     * Always dispatches, because no keys are read before the request.
     */
    public void start() {
        final TopUpInfoAction action = this;
        // The first lambda calls getTopUpInfo, and the second passes its Result on.
        CallbackDispatcher.runAsync(() -> fetchTopUpInfo(action), result -> handleResult(this, (Result) result));
    }

    private final void handleResponse(Result response) {
        if (response.isSuccess()) {
            l_2 callback = getCallback();
            callback.l(new ActionResult.SdkErrorResult(response.getError()));
            return;
        }
        AutoloadSettings value = (AutoloadSettings) response.getValue();
        l_2 callback2 = getCallback();
        s_2.b(value);
        JSONObject balanceStatusToJson = PaymentOptionsJsonSerializer.balanceStatusToJson(value);
        callback2.l(new ActionResult.SuccessResult(balanceStatusToJson));
    }
}
