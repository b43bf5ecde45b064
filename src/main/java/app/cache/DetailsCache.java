package app.cache;

import app.result.Result;
import app.stations.StationsRepository;

/**
 * The station details by station id, read from the station list the SDK loads once StationsModule
 * has handed it in. Until then, or for an id the list does not know, a station reads as a success
 * with a null value.
 */
public class DetailsCache {

    private StationsRepository stations;

    public synchronized Result get(Integer stationId) {
        return stations != null ? stations.loadVendor(stationId) : new Result(null, null);
    }

    public synchronized void setStations(StationsRepository stations) {
        this.stations = stations;
    }
}
