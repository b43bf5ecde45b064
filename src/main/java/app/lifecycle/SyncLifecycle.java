package app.lifecycle;

import app.injection.TicketStorageInfo;

/**
 * Runs at the start of every wallet sync.
 */
public class SyncLifecycle {

    private final TicketStorageInfo ticketStore;

    public SyncLifecycle(TicketStorageInfo ticketStore) {
        this.ticketStore = ticketStore;
    }

    /**
     * Drops the in-memory copy of the ticket metadata, so the sync starts from what is stored.
     */
    public void prepare() {
        ticketStore.clearCache();
    }
}
