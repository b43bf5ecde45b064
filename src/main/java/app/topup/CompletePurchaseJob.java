/*
 * Finishes a top-up purchase identified by a request key. When autoload parameters are given, it
 * first submits the account id, autoload amount and initial amount through the request submitter,
 * then invalidates the cached top-up info for that key. It then marks the key succeeded in the
 * purchase state tracker, clears the config service's caches and passes the pass-sync method
 * reference to the result callback's onFailure. A failed submission stops early: the key is marked
 * incomplete and the error is mapped. Success returns a Result with neither value nor error.
 */
package app.topup;

import threading.ResultCallback;
import app.cache.TopUpInfoStore;
import app.config3.FeatureFlags;
import app.core.BaseError;
import app.error2.PurchaseError;
import app.topup.model.AutoloadParams;
import app.purchase.PurchaseStateTracker;
import app.remote.SyncPassesJob;
import app.result.Result;
import app.sdkerror.ErrorConverter;
import app.storage.ConfigService;

public class CompletePurchaseJob {

    private final PurchaseStateTracker topUpSelectionStore;
    private final RequestSubmitter paymentRecorder;
    private final TopUpInfoStore cacheUpdater;
    private final SyncPassesJob eventLogger;
    private final ResultCallback taskRunner;
    private final FeatureFlags sessionChecker;
    private final ConfigService cleanupHandler;

    public CompletePurchaseJob(PurchaseStateTracker topUpSelectionStore, RequestSubmitter paymentRecorder,
                               TopUpInfoStore cacheUpdater, SyncPassesJob eventLogger, ResultCallback taskRunner,
                               FeatureFlags sessionChecker, ConfigService cleanupHandler) {
        this.topUpSelectionStore = topUpSelectionStore;
        this.paymentRecorder = paymentRecorder;
        this.cacheUpdater = cacheUpdater;
        this.eventLogger = eventLogger;
        this.taskRunner = taskRunner;
        this.sessionChecker = sessionChecker;
        this.cleanupHandler = cleanupHandler;
    }

    /**
     * Clears the value, key, cipher and data caches in that order, and runs only after the key has
     * been marked succeeded.
     */
    private void cleanup() {
        cleanupHandler.clearValueCache();
        cleanupHandler.clearKeyCache();
        cleanupHandler.clearCipherCache();
        cleanupHandler.clearDataCache();
    }

    /**
     * Errors of type "purchase" or "stored_value.autoloads" are returned as they are. Any other
     * type, for example "network.http", becomes code 900 with the original error as its cause.
     */
    private Result toResult(BaseError error) {
        String type = error.getType();

        if (type.equals("purchase") || type.equals("stored_value.autoloads")) {
            return new Result(null, error);
        }

        BaseError result = new PurchaseError(900, "Unexpected error.", error);
        return new Result(null, result);
    }

    /**
     * The key is marked incomplete before any mapping. Code 115 under "stored_value.autoloads",
     * and any type other than that, go through ErrorConverter and then toResult. Other autoload
     * errors are returned untouched.
     */
    private Result handleStoredValueError(String requestKey, BaseError error) {
        topUpSelectionStore.markIncomplete(requestKey);

        if (error.matches("stored_value.autoloads", 115)) {
            return toResult(ErrorConverter.convert(error));
        }

        if (error.getType().equals("stored_value.autoloads")) {
            return new Result(null, error);
        }

        return toResult(ErrorConverter.convert(error));
    }

    public Result complete(String requestKey, AutoloadParams paymentCompletion) {
        if (paymentCompletion != null) {
            Result paymentResult = paymentRecorder.submitRequest(
                paymentCompletion.getAccountId(),
                paymentCompletion.getAutoloadAmount(),
                paymentCompletion.getInitialAmount()
            );

            if (paymentResult.isError()) {
                return handleStoredValueError(requestKey, paymentResult.getError());
            }

            cacheUpdater.invalidate(requestKey);
        }

        topUpSelectionStore.markSucceeded(requestKey);

        cleanup();

        taskRunner.onFailure(eventLogger::sync);

        return new Result(null, null);
    }
}
