package app.scheduler;

import app.queue.SyncTaskQueue;

/**
 * Only its Factory is used: TicketsModule registers one built with the SyncTaskQueue. This is not
 * the wallet's app.sync.SyncScheduler, which runs the sync itself.
 */
public class SyncScheduler {

    /**
     * Holds the SyncTaskQueue given at construction.
     */
    public static class Factory {
        private final SyncTaskQueue queue;

        public Factory(SyncTaskQueue queue) {
            this.queue = queue;
        }
    }
}
