package backend;

import backend.BackendServer.Request;
import backend.BackendServer.Response;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands in for the eta stations endpoint, which the SDK's StationsRepository reads once for getOriginStations and
 * getDestinationStations: {@code GET /edge/eta/v1/rider/{brandId}/stations} (no body, no token) →
 * {@code {"stations": [S...], "destinations": {"<origin id>": [id...]}}}, S = {@code {"stationId", "name",
 * "shortName", "longName", "subBrand", "zoneId", "lat"?, "lon"?, "hidden"?, "important"?}}. The reply is built from
 * {@link Backend#stations} and {@link Backend#stationDestinations}, which start as {@link #DATA_FILE}; a destination
 * id that is no known station is left out, as is an origin that is none.
 */
public final class StationRoutes {

    /** The station data the backend starts with, relative to the project directory (where tests and run.sh run). */
    static final Path DATA_FILE = Paths.get("stubs", "backend", "data", "stations.json");

    private final Backend backend;

    StationRoutes(BackendServer server) throws IOException {
        this.backend = server.backend;
        try {
            load(new JSONObject(new String(Files.readAllBytes(DATA_FILE), StandardCharsets.UTF_8)));
        } catch (JSONException e) {
            throw new IOException("bad station data in " + DATA_FILE.toAbsolutePath(), e);
        }
        server.route("GET", "/edge/eta/v1/rider/([^/]+)/stations", this::stations);
    }

    /** Fills the backend's stations and destinations from the data file's JSON, in the reply's shape. */
    private void load(JSONObject data) throws JSONException {
        JSONArray stations = data.getJSONArray("stations");
        for (int i = 0; i < stations.length(); i++) {
            JSONObject station = stations.getJSONObject(i);
            backend.stations.put(station.getInt("stationId"), station);
        }
        JSONObject destinations = data.getJSONObject("destinations");
        for (Iterator<String> origins = destinations.keys(); origins.hasNext(); ) {
            String origin = origins.next();
            JSONArray ids = destinations.getJSONArray(origin);
            Set<Integer> idSet = new TreeSet<>();
            for (int i = 0; i < ids.length(); i++) {
                idSet.add(ids.getInt(i));
            }
            backend.stationDestinations.put(Integer.valueOf(origin), idSet);
        }
    }

    private Response stations(Request request) throws JSONException {
        JSONArray stations = new JSONArray();
        for (JSONObject station : backend.stations.values()) {
            stations.put(station);
        }
        JSONObject destinations = new JSONObject();
        for (Map.Entry<Integer, Set<Integer>> entry : backend.stationDestinations.entrySet()) {
            if (!backend.stations.containsKey(entry.getKey())) {
                continue;
            }
            JSONArray ids = new JSONArray();
            for (Integer id : entry.getValue()) {
                if (backend.stations.containsKey(id)) {
                    ids.put(id);
                }
            }
            destinations.put(String.valueOf(entry.getKey()), ids);
        }
        return Response.ok(new JSONObject().put("stations", stations).put("destinations", destinations));
    }
}
