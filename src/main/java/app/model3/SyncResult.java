package app.model3;

import java.util.Date;

/**
 * The usage-period check of a ticket (TimeSyncResolver): whether the ticket has a usage period at
 * all, whether that period is open now, the time left in it, when it ends, whether it is due for a
 * refresh, and whether it was cut short by the ticket's validity but is still open.
 */
public class SyncResult {
    private final boolean synced;
    private final boolean valid;
    private final long syncedAt;
    private final Date syncDate;
    private final boolean refreshNeeded;
    private final boolean staleFallback;

    public SyncResult(boolean synced, boolean valid, long syncedAt, Date syncDate, boolean refreshNeeded, boolean staleFallback) {
        this.synced = synced;
        this.valid = valid;
        this.syncedAt = syncedAt;
        this.syncDate = syncDate;
        this.refreshNeeded = refreshNeeded;
        this.staleFallback = staleFallback;
    }

    /**
     * True when the ticket has a usage period and it was worked out.
     */
    public boolean isSynced() {
        return synced;
    }

    /**
     * True while the current usage period is open.
     */
    public boolean isValid() {
        return valid;
    }

    /**
     * The time left in the current usage period, in milliseconds.
     */
    public long getSyncedAt() {
        return syncedAt;
    }

    /**
     * The end of the current usage period (epoch 0 when there is none).
     */
    public Date getSyncDate() {
        return syncDate;
    }
}
