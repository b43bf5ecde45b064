/*
 * Asks the SDK token service to sync the barcode token and reports only whether that worked. run
 * hands CallbackDispatcher.runAsync a lambda that calls syncBarcodeToken and another that routes
 * the Result via onResult to handleResult. Any value the sync returns is ignored; the callback
 * gets the SDK error or the shared empty success.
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

public final class BarcodeTokenSyncer extends BaseAction {
    private final SdkInstance sdkInstance;

    public BarcodeTokenSyncer(SdkInstance sdkInstance, Function1 callback) {
        super(callback);
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.sdkInstance = sdkInstance;
    }

    /**
     * Returns Unit.INSTANCE so it can serve as the body of a Kotlin function value.
     */
    private static final Unit onResult(BarcodeTokenSyncer action, Result it) {
        Intrinsics.checkNotNullParameter(it, "it");
        action.handleResult(it);
        return Unit.INSTANCE;
    }

    /**
     * Throws if the service returns null, so handleResult can rely on a non-null Result.
     */
    private static final Result syncBarcodeToken(BarcodeTokenSyncer action) {
        Result syncBarcodeToken = action.sdkInstance.getTokenService().syncBarcodeToken();
        Intrinsics.checkNotNullExpressionValue(syncBarcodeToken, "syncBarcodeToken(...)");
        return syncBarcodeToken;
    }

    private final void handleResult(Result result) {
        if (result.hasFailed()) {
            getCallback().invoke(new ActionResult.SdkErrorResult(result.getError()));
        } else {
            getCallback().invoke(ActionResult.VoidSuccessResult.instance);
        }
    }

    public void run() {
        CallbackDispatcher.runAsync(() -> syncBarcodeToken(this), result -> onResult(this, (Result) result));
    }
}
