/*
 * Enrols a barcode token under a caller-chosen label. run reads the label from the JSON data
 * synchronously, then hands CallbackDispatcher.runAsync a lambda that calls enrolBarcodeToken and
 * another that routes the Result via onEnrolled to handleResult. The callback receives a
 * ReadingJsonErrorResult when the label cannot be read, otherwise an SDK error or an empty
 * success.
 */
package app.tokens;

import app.bridge.ActionResult;
import app.bridge.BaseAction;
import app.bridge.CallbackDispatcher;

import app.core2.Result;
import app.core2.SdkInstance;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public final class BarcodeEnroller extends BaseAction {
    private final SdkInstance sdkInstance;
    private final JSONObject data;

    public BarcodeEnroller(SdkInstance sdkInstance, JSONObject data, Function1 callback) {
        super(callback);
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.sdkInstance = sdkInstance;
        this.data = data;
    }

    private static final Unit onEnrolled(BarcodeEnroller action, Result it) {
        Intrinsics.checkNotNullParameter(it, "it");
        action.handleResult(it);
        return Unit.INSTANCE;
    }

    private static final Result enrolBarcode(BarcodeEnroller action, String label) {
        Result result = action.sdkInstance.getTokenService().enrolBarcodeToken(label);
        Intrinsics.checkNotNullExpressionValue(result, "enrolBarcodeToken(...)");
        return result;
    }

    /**
     * Enrolment returns nothing the bridge needs, so success is reported with the shared
     * VoidSuccessResult instance.
     */
    private final void handleResult(Result result) {
        if (result.hasFailed()) {
            getCallback().invoke(new ActionResult.SdkErrorResult(result.getError()));
        } else {
            getCallback().invoke(ActionResult.VoidSuccessResult.instance);
        }
    }

    public void run() {
        try {
            // getString throws JSONException when "label" is absent, so the SDK is never called
            // without a label; the String is captured before dispatch, so later changes to data do
            // not reach the call.
            String label = this.data.getString("label");
            CallbackDispatcher.runAsync(() -> enrolBarcode(this, label), result -> onEnrolled(this, (Result) result));
        } catch (JSONException e) {
            getCallback().invoke(ActionResult.ReadingJsonErrorResult.INSTANCE);
        }
    }
}
