package app.stations;

import app.http.HeaderProvider;
import app.http.StatusCheckedRequest;
import app.net2.ParseError;
import app.network.HttpRequest;
import app.network.HttpResponse;
import app.result.Result;
import app.station.json.StationJsonKt;
import app.station.model.Station;
import app.vendor.Vendor;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The brand's station list, read once from the stations endpoint and then kept in memory: every
 * station by id, and the ids of the stations reachable from each origin. A failed load keeps
 * nothing, so the next call tries again; its error is the header, HTTP or JSON error as it is.
 */
public class StationsRepository {
    private final StatusCheckedRequest.StatusCheckedRequestFactory requestFactory;
    private final HeaderProvider headerProvider;
    private final String url;
    // Both null until a load has succeeded.
    private Map<Integer, Vendor> vendors;
    private Map<Integer, Set<Integer>> destinations;

    public StationsRepository(StatusCheckedRequest.StatusCheckedRequestFactory requestFactory, HeaderProvider headerProvider, String url) {
        this.requestFactory = requestFactory;
        this.headerProvider = headerProvider;
        this.url = url;
    }

    /**
     * Every station of the list, hidden ones included, in the order the list gives them.
     */
    public synchronized Result loadAllVendors() {
        Result loaded = load();
        if (loaded.isError()) {
            return loaded;
        }
        return new Result(Collections.unmodifiableCollection(vendors.values()), null);
    }

    /**
     * The ids of the stations reachable from the origin; an origin the list has no destinations
     * for gives an empty set.
     */
    public synchronized Result loadStationIds(Integer originId) {
        Result loaded = load();
        if (loaded.isError()) {
            return loaded;
        }
        Set<Integer> ids = destinations.get(originId);
        return new Result(ids != null ? ids : Collections.emptySet(), null);
    }

    /**
     * The station with the id; an id the list does not know gives a null value, not an error.
     */
    public synchronized Result loadVendor(Integer id) {
        Result loaded = load();
        if (loaded.isError()) {
            return loaded;
        }
        return new Result(vendors.get(id), null);
    }

    private Result load() {
        if (vendors != null) {
            return new Result(null, null);
        }

        Result headersResult = headerProvider.getHeaders();
        if (headersResult.isError()) {
            return headersResult;
        }
        Result responseResult = requestFactory.create(url, HttpRequest.GET, (Map) headersResult.getValue(), Collections.EMPTY_MAP, new byte[0]).execute();
        if (responseResult.isError()) {
            return responseResult;
        }

        String body = new String(((HttpResponse) responseResult.getValue()).getBody(), StandardCharsets.UTF_8);
        try {
            // {"stations": [station...], "destinations": {"<origin id>": [id...]}}, a station in the
            // keys StationJsonKt.parseStation reads.
            JSONObject json = new JSONObject(body);
            Map<Integer, Vendor> loadedVendors = new LinkedHashMap<>();
            JSONArray stations = json.getJSONArray("stations");
            for (int i = 0; i < stations.length(); i++) {
                Station station = StationJsonKt.parseStation(stations.getJSONObject(i));
                loadedVendors.put(station.getStationId(), new Vendor.VendorBuilder(station.getStationId()).setDetails(station).build());
            }

            Map<Integer, Set<Integer>> loadedDestinations = new HashMap<>();
            JSONObject destinationsJson = json.optJSONObject("destinations");
            if (destinationsJson != null) {
                for (Iterator<String> keys = destinationsJson.keys(); keys.hasNext(); ) {
                    String originId = keys.next();
                    JSONArray ids = destinationsJson.getJSONArray(originId);
                    Set<Integer> idSet = new HashSet<>();
                    for (int i = 0; i < ids.length(); i++) {
                        idSet.add(ids.getInt(i));
                    }
                    loadedDestinations.put(Integer.valueOf(originId), Collections.unmodifiableSet(idSet));
                }
            }

            vendors = loadedVendors;
            destinations = loadedDestinations;
            return new Result(null, null);
        } catch (JSONException | NumberFormatException e) {
            return new Result(null, new ParseError(e.getMessage()));
        }
    }
}
