/*
 * Fetches an InCommBarcode for a top-up request and returns it as JSON through the BaseAction
 * callback. The only input is topUpRequestId. runAsync runs getInCommBarcode and then passes the
 * Result to handleResponse, which reports either SdkErrorResult or SuccessResult built by
 * ExpiringPayloadJsonSerializer. A missing or unreadable topUpRequestId produces
 * ReadingJsonErrorResult, and no request is made.
 */
package app.topup2;

import kotlin.Unit;

import app.bridge.ActionResult;
import app.bridge.BaseAction;
import app.bridge.CallbackDispatcher;
import app.core2.Result;
import app.core2.SdkInstance;
import app.payment.model.InCommBarcode;
import serialization.json.ExpiringPayloadJsonSerializer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public final class InCommBarcodeAction extends BaseAction {
    private final SdkInstance sdkInstance;
    private final JSONObject data;

    public InCommBarcodeAction(SdkInstance sdkInstance, JSONObject data, Function1 callback) {
        super(callback);
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.sdkInstance = sdkInstance;
        this.data = data;
    }

    /**
     * Static adapter from the completion lambda to handleResponse.
     */
    private static final Unit handleResult(InCommBarcodeAction action, Result response) {
        Intrinsics.checkNotNullParameter(response, "it");
        action.handleResponse(response);
        return Unit.INSTANCE;
    }

    /**
     * A null return from getInCommBarcode throws NullPointerException at the check.
     */
    private static final Result fetchInCommBarcode(InCommBarcodeAction action, String str) {
        Result fetchAccountOptions = action.sdkInstance.api().getInCommBarcode(str);
        Intrinsics.checkNotNullExpressionValue(fetchAccountOptions, "getInCommBarcode(...)");
        return fetchAccountOptions;
    }

    public void start() {
        try {
            // getString fails with JSONException only when the key is absent. A JSON number is
            // converted to its string form.
            final String topUpRequestId = this.data.getString("topUpRequestId");
            final InCommBarcodeAction action = this;
            CallbackDispatcher.runAsync(() -> fetchInCommBarcode(action, topUpRequestId), result -> handleResult(this, (Result) result));
        } catch (JSONException e) {
            getCallback().invoke(ActionResult.ReadingJsonErrorResult.INSTANCE);
        }
    }

    private final void handleResponse(Result response) {
        // Failure is reported with the SDK's error object, and the value is never read.
        if (response.hasFailed()) {
            Function1 callback = getCallback();
            callback.invoke(new ActionResult.SdkErrorResult(response.getError()));
            return;
        }
        InCommBarcode value = (InCommBarcode) response.getValue();
        Function1 callback2 = getCallback();
        // Throws NullPointerException if a successful Result has no barcode.
        Intrinsics.checkNotNull(value);
        JSONObject json = ExpiringPayloadJsonSerializer.toJson(value);
        callback2.invoke(new ActionResult.SuccessResult(json));
    }
}
