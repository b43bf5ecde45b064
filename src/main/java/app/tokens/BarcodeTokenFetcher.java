/*
 * Reads the current barcode token from the SDK token service and returns it to the bridge callback
 * as JSON. run hands CallbackDispatcher.runAsync a lambda that calls getBarcodeToken and another
 * that routes the Result via onResult to handleResult. On failure the SDK error is forwarded; on
 * success the BarcodeToken is converted by BarcodeTokenJson.toJson and wrapped in a SuccessResult.
 */
package app.tokens;

import app.bridge.ActionResult;
import app.bridge.BaseAction;
import app.bridge.CallbackDispatcher;

import app.core2.Result;
import app.core2.SdkInstance;

import app.ticket.model.BarcodeToken;

import app.tokenjson.BarcodeTokenJson;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class BarcodeTokenFetcher extends BaseAction {
    private final SdkInstance sdkInstance;

    public BarcodeTokenFetcher(SdkInstance sdkInstance, Function1 callback) {
        super(callback);
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.sdkInstance = sdkInstance;
    }

    private static final Unit onResult(BarcodeTokenFetcher action, Result it) {
        Intrinsics.checkNotNullParameter(it, "it");
        action.handleResult(it);
        return Unit.INSTANCE;
    }

    private static final Result fetchBarcodeToken(BarcodeTokenFetcher action) {
        Result barcodeToken = action.sdkInstance.getTokenService().getBarcodeToken();
        Intrinsics.checkNotNullExpressionValue(barcodeToken, "getBarcodeToken(...)");
        return barcodeToken;
    }

    private final void handleResult(Result result) {
        if (result.hasFailed()) {
            getCallback().invoke(new ActionResult.SdkErrorResult(result.getError()));
            return;
        }
        // The cast requires the successful value to be a BarcodeToken; any other type throws
        // ClassCastException here.
        BarcodeToken barcodeToken = (BarcodeToken) result.getValue();
        Function1 callback = getCallback();
        // A success whose value is null throws here, before BarcodeTokenJson.toJson, so the
        // callback is not invoked for it.
        Intrinsics.checkNotNull(barcodeToken);
        JSONObject json = BarcodeTokenJson.toJson(barcodeToken);
        callback.invoke(new ActionResult.SuccessResult(json));
    }

    public void run() {
        CallbackDispatcher.runAsync(() -> fetchBarcodeToken(this), result -> onResult(this, (Result) result));
    }
}
