/*
 * Converts a ServerError to and from a JSON object whose only key, "geolocationData", holds its
 * GeoLocation, with the JsonHelper doing the nested reading and writing.
 */
package app.json3;

import org.json.JSONException;
import org.json.JSONObject;

import app.collections.ServerError;
import geo.GeoLocation;
import app.json5.JsonConverter;
import app.json5.JsonHelper;

public class GeolocationAdapter extends JsonConverter {
    private final JsonHelper mapper;

    GeolocationAdapter(JsonHelper mapper) {
        // The parent is given ServerError.class. encode casts its argument to that type, so any
        // other object makes it throw ClassCastException.
        super(ServerError.class);
        this.mapper = mapper;
    }

    @Override
    protected JSONObject encode(Object o) throws JSONException {
        return encodeGeolocation((ServerError) o);
    }

    @Override
    protected ServerError decode(JSONObject j) throws JSONException {
        return new ServerError((GeoLocation) mapper.getObject(j, "geolocationData", GeoLocation.class));
    }

    protected JSONObject encodeGeolocation(ServerError o) throws JSONException {
        JSONObject j = new JSONObject();
        mapper.putObject(j, "geolocationData", o.getGeolocationData());
        return j;
    }
}
