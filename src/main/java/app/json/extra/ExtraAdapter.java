package app.json.extra;

import app.json5.JsonConverter;
import app.json5.JsonHelper;
import geo.GeoLocation;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter that maps a {@link GeoLocation}, the device location kept as extra information with an
 * activation, to JSON and vice versa. The constructor is public because AdapterFactory sits in
 * another package.
 */
public class ExtraAdapter extends JsonConverter {

    // DI
    private final JsonHelper converter;

    public ExtraAdapter(JsonHelper converter) {
        super(GeoLocation.class);
        this.converter = converter;
    }

    @Override
    protected JSONObject encode(Object object) throws JSONException {
        return toJson((GeoLocation) object);
    }

    @Override
    protected GeoLocation decode(JSONObject object) throws JSONException {
        // JsonHelper has no reader for fractional numbers, so the coordinates and the accuracy are
        // read from the object itself.
        return new GeoLocation(
            object.getDouble("latitude"),
            object.getDouble("longitude"),
            (float) object.getDouble("accuracy"),
            converter.getLong(object, "time")
        );
    }

    protected JSONObject toJson(final GeoLocation obj) throws JSONException {
        final JSONObject data = new JSONObject();

        data.put("latitude", obj.getLatitude());
        data.put("longitude", obj.getLongitude());
        data.put("accuracy", (double) obj.getAccuracy());
        converter.putLong(data, "time", obj.getTime());

        return data;
    }
}
