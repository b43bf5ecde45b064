package app.topup2;

import R7.G_2;

import app.bridge.ActionResult;
import app.bridge.BaseAction;
import app.bridge.CallbackDispatcher;
import app.core2.Result;
import app.core2.SdkInstance;
import app.payment.model.InCommBarcode;
import serialization.json.ExpiringPayloadJsonSerializer;

import f8.l_2;
import g8.s_2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridge action that fetches an InCommBarcode for one top-up request and reports it through the
 * callback as JSON.
 */
public final class InCommBarcodeAction extends BaseAction {
    private final SdkInstance sdkInstance;
    private final JSONObject data;

    public InCommBarcodeAction(SdkInstance sdkInstance, JSONObject data, l_2 callback) {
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
    private static final G_2 handleResult(InCommBarcodeAction action, Result response) {
        s_2.e(response, "it");
        action.handleResponse(response);
        return G_2.a;
    }

    private static final Result fetchInCommBarcode(InCommBarcodeAction action, String str) {
        Result fetchAccountOptions = action.sdkInstance.api().getInCommBarcode(str);
        s_2.d(fetchAccountOptions, "getInCommBarcode(...)");
        return fetchAccountOptions;
    }

    /**
     * topUpRequestId is read before dispatch. Without it, only ReadingJsonErrorResult is sent and
     * the API is never called.
     */
    public void start() {
        try {
            final String topUpRequestId = this.data.getString("topUpRequestId");
            final InCommBarcodeAction action = this;
            // The fetch runs in the first lambda, and the response goes to handleResponse through
            // the second.
            CallbackDispatcher.runAsync(() -> fetchInCommBarcode(action, topUpRequestId), result -> handleResult(this, (Result) result));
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
        InCommBarcode value = (InCommBarcode) response.getValue();
        l_2 callback2 = getCallback();
        s_2.b(value);
        JSONObject json = ExpiringPayloadJsonSerializer.toJson(value);
        callback2.l(new ActionResult.SuccessResult(json));
    }
}
