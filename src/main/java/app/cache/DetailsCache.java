package app.cache;

import java.util.HashMap;
import java.util.Map;

import app.result.Result;
import app.vendor.Vendor;

/**
 * The station details known in memory, by station id. A station that was never put reads as a
 * success with a null value.
 */
public class DetailsCache {

    private final Map<Integer, Vendor> stations = new HashMap<>();

    public synchronized Result get(Integer stationId) {
        return new Result(stations.get(stationId), null);
    }

    public synchronized void put(Vendor station) {
        stations.put(station.getId(), station);
    }
}
