package app.tickets;

import app.util.DataStore;

/**
 * Holds only the DataStore given at construction; TicketMapper and TicketUsageSyncer share one
 * instance.
 */
public class TicketDetailsStore {
    private final DataStore dataStore;

    public TicketDetailsStore(DataStore dataStore) {
        this.dataStore = dataStore;
    }
}
