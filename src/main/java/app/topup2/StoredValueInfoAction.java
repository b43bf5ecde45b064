package app.topup2;

import R7.G_2;

import app.bridge.ActionResult;
import app.bridge.BaseAction;
import app.bridge.CallbackDispatcher;
import app.core2.Result;
import app.core2.SdkInstance;
import app.payment.model.SvaPayment;
import serialization.json.BalanceJsonSerializer;

import f8.l_2;
import g8.s_2;

import org.json.JSONObject;

/**
 * Bridge action with no input data, so unlike the keyed actions it has no JSON error path.
 */
public final class StoredValueInfoAction extends BaseAction {
    private final SdkInstance sdkInstance;

    public StoredValueInfoAction(SdkInstance sdkInstance, l_2 callback) {
        super(callback);
        s_2.e(sdkInstance, "sdkInstance");
        s_2.e(callback, "callback");
        this.sdkInstance = sdkInstance;
    }

    /**
     * Completion hook for runAsync. It forwards the Result to handleResponse.
     */
    private static final G_2 handleResult(StoredValueInfoAction action, Result response) {
        s_2.e(response, "it");
        action.handleResponse(response);
        return G_2.a;
    }

    private static final Result fetchStoredValueInfo(StoredValueInfoAction action) {
        Result fetchAccountOptions = action.sdkInstance.api().getStoredValueInfo();
        s_2.d(fetchAccountOptions, "getStoredValueInfo(...)");
        return fetchAccountOptions;
    }

    /**
     * Always dispatches. Nothing is read before the request, so nothing can fail early.
     */
    public void start() {
        final StoredValueInfoAction action = this;
        // The first lambda calls getStoredValueInfo, and the second passes its Result on.
        CallbackDispatcher.runAsync(() -> fetchStoredValueInfo(action), result -> handleResult(this, (Result) result));
    }

    private final void handleResponse(Result response) {
        if (response.isSuccess()) {
            l_2 callback = getCallback();
            callback.l(new ActionResult.SdkErrorResult(response.getError()));
            return;
        }
        SvaPayment value = (SvaPayment) response.getValue();
        l_2 callback2 = getCallback();
        s_2.b(value);
        JSONObject json = BalanceJsonSerializer.toJson(value);
        callback2.l(new ActionResult.SuccessResult(json));
    }
}
