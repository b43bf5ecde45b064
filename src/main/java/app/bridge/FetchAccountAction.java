/*
 * Loads the account on a worker thread through CallbackDispatcher.runAsync. The result reaches the
 * callback as an ActionResult on the calling thread's looper.
 */
package app.bridge;

import kotlin.Unit;

import app.core2.Result;
import app.core2.SdkInstance;

import kotlin.jvm.functions.Function1;

import mapping.ApiResponseMapper;

import events.BarcodeTokenEvent;

public final class FetchAccountAction extends BaseAction {
    private final SdkInstance sdkInstance;

    public FetchAccountAction(SdkInstance sdkInstance, Function1 callback) {
        super(callback);
        this.sdkInstance = sdkInstance;
    }

    /**
     * Must be called on a thread with a Looper. Otherwise runAsync returns without starting the
     * work and the callback is never invoked.
     */
    public void execute() {
        CallbackDispatcher.runAsync(
                () -> loadAccount(this),
                it -> {
                    handleResult(this, (Result<BarcodeTokenEvent>) it);
                    return Unit.INSTANCE;
                }
        );
    }

    private static Unit handleResult(FetchAccountAction it, Result<BarcodeTokenEvent> result) {
        it.deliverResult(result);
        return Unit.INSTANCE;
    }

    private static Result<BarcodeTokenEvent> loadAccount(FetchAccountAction it) {
        return it.sdkInstance.getAccount();
    }

    private void deliverResult(Result<BarcodeTokenEvent> result) {
        // A failed Result becomes an SdkErrorResult. Otherwise ApiResponseMapper maps the value to
        // JSON, which is sent as a SuccessResult.
        if (result.hasFailed()) {
            getCallback().invoke(new ActionResult.SdkErrorResult(result.getError()));
            return;
        }
        final var response = result.getValue();
        getCallback().invoke(new ActionResult.SuccessResult(ApiResponseMapper.map(response)));
    }
}
