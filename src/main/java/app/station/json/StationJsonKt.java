/*
 * Converts Station objects to and from org.json objects, writing the same keys that parseStation
 * reads, so a station written by stationToJson can be parsed back. stationsToJson maps every list
 * element through stationToJson and wraps the array under a "stations" key. The writers pass any
 * exception, including checked JSONException, through rethrow, so callers need no throws clause.
 */
package app.station.json;

import json.JsonExtensionsKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import app.station.model.Station;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class StationJsonKt {

    public static final Station parseStation(final JSONObject json) throws JSONException {
        Intrinsics.checkNotNullParameter(json, "<this>");
        // stationId, name, shortName, longName, subBrand and zoneId are required, and getInt or
        // getString throws JSONException if one is missing. lat, lon, hidden and important go
        // through the opt helpers instead.
        final Station station = new Station.Builder(json.getInt("stationId")).setName(json.getString("name")).setShortName(json.getString("shortName")).setLongName(json.getString("longName")).setSubBrand(json.getString("subBrand")).setZoneId(json.getString("zoneId")).setLat(JsonExtensionsKt.optBigDecimal(json, "lat")).setLon(JsonExtensionsKt.optBigDecimal(json, "lon")).setHidden(JsonExtensionsKt.optBoolean(json, "hidden")).setImportant(JsonExtensionsKt.optBoolean(json, "important")).build();
        Intrinsics.checkNotNullExpressionValue(station, "build(...)");
        return station;
    }

    public static final JSONObject stationsToJson(final List list) {
        try {
            Intrinsics.checkNotNullParameter(list, "<this>");
            // Each element is cast to Station, so a list holding any other type fails with
            // ClassCastException.
            final JSONArray array = JsonExtensionsKt.mapToJsonArray(list, item -> stationItemToJson((Station) item));
            final JSONObject obj = new JSONObject();
            obj.put("stations", array);
            return obj;
        } catch (Throwable thrown) {
            // rethrow never returns; the throw keyword only gives the compiler an exit path for
            // the catch block.
            throw rethrow(thrown);
        }
    }

    public static final JSONObject stationToJson(final Station station) {
        try {
            Intrinsics.checkNotNullParameter(station, "<this>");
            final JSONObject obj = new JSONObject();
            final Number stationId = station.getStationId();
            Intrinsics.checkNotNullExpressionValue(stationId, "getStationId(...)");
            // Written as a plain int, matching the getInt read in parseStation.
            obj.put("stationId", (stationId).intValue());
            obj.put("name", station.getName());
            obj.put("shortName", station.getShortName());
            obj.put("longName", station.getLongName());
            obj.put("subBrand", station.getSubBrand());
            obj.put("zoneId", station.getZoneId());
            obj.put("lat", station.getLat());
            obj.put("lon", station.getLon());
            obj.put("hidden", station.isHidden());
            obj.put("important", station.isImportant());
            return obj;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static final JSONObject stationItemToJson(final Station it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return stationToJson(it);
    }

    // Rethrows checked JSON exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked exception leave without being declared, and the
        // caller still receives the original exception object.
        throw (T) thrown;
    }
}
