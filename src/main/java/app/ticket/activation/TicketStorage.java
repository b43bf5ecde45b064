/*
 * Keeps the given data store in a final field set by the constructor.
 */
package app.ticket.activation;

import app.util.DataStore;

public class TicketStorage {
    private final DataStore dataStore;

    public TicketStorage(DataStore dataStore) {
        this.dataStore = dataStore;
    }
}
