/*
 * Decides on each call whether to run a full ticket sync or return the locally loaded wallet
 * summary, based on the stored expiry time and a refresh check. The check and any sync it starts
 * run inside one synchronized block on the instance, so overlapping calls run one after another.
 * An ApiException while reading the expiry or the refresh flag is mapped and wrapped as an
 * unexpected sync error with a duration of zero.
 */
package app.sync;

import app.core.ApiException;
import app.core.BaseError;
import app.injection.TicketStorageInfo;
import app.result.Result;
import app.ticket.check.TicketStatusChecker;
import app.ticket.errors.TicketSyncError;
import app.ticket.summary.TicketSummaryLoader;
import app.util.ThrowableMapper;
import threading.ResultCallback;
import time.Clock;
import wallet.WalletSummary;

public class SyncScheduler {
    private final Clock appContext;
    private final ThrowableMapper eventBus;
    private final TicketSummaryLoader taskRunner;
    private final TicketStorageInfo remoteStore;
    private final TicketStatusChecker timeSource;
    private final SyncTask syncTask;
    private final ResultCallback scheduler;

    public SyncScheduler(
            Clock appContext,
            ThrowableMapper eventBus,
            TicketSummaryLoader taskRunner,
            TicketStorageInfo remoteStore,
            TicketStatusChecker timeSource,
            SyncTask syncTask,
            ResultCallback scheduler
    ) {
        this.appContext = appContext;
        this.eventBus = eventBus;
        this.taskRunner = taskRunner;
        this.remoteStore = remoteStore;
        this.timeSource = timeSource;
        this.syncTask = syncTask;
        this.scheduler = scheduler;
    }

    /**
     * An equal time counts as stale, so expiry 1000 at now 1000 triggers a sync.
     */
    private boolean isStale(long now, long expiry) {
        return expiry <= now;
    }

    private Result wrapError(BaseError cause, long duration) {
        BaseError wrapped = TicketSyncError.unexpectedError(cause);
        return new Result(null, wrapped, Long.valueOf(duration));
    }

    // Runs a full sync when the stored data has expired or a refresh is requested;
    // otherwise returns the locally loaded summary
    public Result syncIfDue() {
        // The time is read before the lock is taken, so a caller that had to wait compares the
        // expiry with the time it arrived.
        long now = appContext.now();

        synchronized (this) {
            long expiry;
            try {
                expiry = remoteStore.getExpiryMillis();
            } catch (ApiException e) {
                BaseError cause = eventBus.toModel(e);
                return wrapError(cause, 0L);
            }

            boolean sync;
            try {
                // Because of short-circuit evaluation, shouldRefresh is asked only when the expiry
                // has not yet passed.
                sync = isStale(now, expiry) || timeSource.shouldRefresh();
            } catch (ApiException e) {
                BaseError cause = eventBus.toModel(e);
                return wrapError(cause, 0L);
            }

            if (!sync) {
                Result result = taskRunner.load();
                WalletSummary value = (WalletSummary) result.getValue();
                BaseError error = result.getError();
                // The loaded summary is passed through with duration 0, and any load error is
                // returned alongside it without being wrapped.
                return new Result(value, error, Long.valueOf(0L));
            }

            return syncTask.runSync();
        }
    }

    public void schedule() {
        // syncIfDue is handed over as a method reference; when it runs depends on the callback's
        // onFailure.
        scheduler.onFailure(this::syncIfDue);
    }
}
