/*
 * Holds the stations repository passed in at construction and declares no methods or other
 * behaviour.
 */
package app.ticket4;

import app.stations.StationsRepository;

public class StationsCacheHolder {
    private final StationsRepository repository;

    public StationsCacheHolder(StationsRepository repository) {
        this.repository = repository;
    }
}
