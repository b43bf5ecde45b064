/*
 * The order is marked SUCCEEDED in the shared PurchaseStateTracker before any cache is cleared. A
 * later tryStart for that order is therefore refused even if clearing fails.
 */
package app.purchase;

import app.storage.ConfigService;
import app.sync.SyncScheduler;
import app.result.Result;

/**
 * Finishes a successful purchase: records it, drops the storage caches and optionally syncs receipts.
 */
public class PurchaseCompleter {

    private final PurchaseStateTracker store;
    private final SyncScheduler receipts;
    private final ConfigService cleaner;

    public PurchaseCompleter(
            PurchaseStateTracker store,
            SyncScheduler receipts,
            ConfigService cleaner) {
        this.store = store;
        this.receipts = receipts;
        this.cleaner = cleaner;
    }

    private void releaseResources() {
        cleaner.clearValueCache();
        cleaner.clearKeyCache();
        cleaner.clearCipherCache();
        cleaner.clearDataCache();
    }

    /**
     * Both results carry no value and no error; only the elapsed time differs.
     */
    public Result recordPurchase(String orderId, boolean ticketsAdded) {
        store.markSucceeded(orderId);
        releaseResources();

        if (ticketsAdded) {
            Result syncResult = receipts.syncIfDue();
            // Reports the elapsed time of the receipt sync. When no tickets were added, the time
            // is 0.
            return new Result<>(null, null, syncResult.getElapsedMillis());
        }

        return new Result<>(null, null, 0L);
    }
}
