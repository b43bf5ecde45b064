/*
 * Asks the SDK token service for an account barcode generator and, on success, keeps the returned
 * Fetcher in the shared SdkWrapperState.sessionStore, where PayloadFetcher later reads it. run
 * passes CallbackDispatcher.runAsync one lambda that makes the SDK call and another that routes
 * the Result through onResult into handleResult. handleResult reports either the SDK error or an
 * empty success to the bridge callback.
 */
package app.tokens;

import app.bridge.ActionResult;
import app.bridge.BaseAction;
import app.bridge.CallbackDispatcher;

import app.core2.Result;
import app.core2.SdkInstance;

import app.outcome.Fetcher;

import com.belsavik.plugins.sdkwrapper.SdkWrapperState;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

public final class AccountBarcodeFetcher extends BaseAction {
    private final SdkInstance sdkInstance;

    public AccountBarcodeFetcher(SdkInstance sdkInstance, Function1 callback) {
        super(callback);
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.sdkInstance = sdkInstance;
    }

    private static final Unit onResult(AccountBarcodeFetcher action, Result it) {
        Intrinsics.checkNotNullParameter(it, "it");
        action.handleResult(it);
        return Unit.INSTANCE;
    }

    /**
     * Throws if the service hands back no Result, so handleResult never receives null.
     */
    private static final Result fetchAccountBarcodeGenerator(AccountBarcodeFetcher action) {
        Result result = action.sdkInstance.getTokenService().getAccountBarcodeGenerator();
        Intrinsics.checkNotNullExpressionValue(result, "getAccountBarcodeGenerator(...)");
        return result;
    }

    private final void handleResult(Result result) {
        if (result.hasFailed()) {
            getCallback().invoke(new ActionResult.SdkErrorResult(result.getError()));
            return;
        }
        // The early return on failure skips this assignment, so a failed call leaves any
        // previously stored generator in place, while a success replaces it.
        SdkWrapperState.sessionStore = (Fetcher) result.getValue();
        getCallback().invoke(ActionResult.VoidSuccessResult.instance);
    }

    public void run() {
        CallbackDispatcher.runAsync(() -> fetchAccountBarcodeGenerator(this), result -> onResult(this, (Result) result));
    }
}
