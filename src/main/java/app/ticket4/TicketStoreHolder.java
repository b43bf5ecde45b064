/*
 * Holds the stations repository given at construction and declares no methods or other behaviour.
 */
package app.ticket4;

import app.stations.StationsRepository;

public class TicketStoreHolder {
    private final StationsRepository repository;

    public TicketStoreHolder(StationsRepository repository) {
        this.repository = repository;
    }
}
