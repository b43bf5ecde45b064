/*
 * Converts Activation objects to and from JSON objects with two keys: "activationStart" as a long
 * and "geolocation" as a nested GeoLocation. Each field goes through the shared JsonHelper, and
 * the superclass is given Activation.class as the type this adapter handles.
 */
package app.json.adapters;

import app.json5.JsonConverter;
import app.json5.JsonHelper;
import geo.GeoLocation;
import app.ticket.Activation;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivationJsonAdapter extends JsonConverter {

    /**
     * Field-level reader and writer passed in at construction; AdapterFactory hands this same
     * instance to every adapter it builds.
     */
    private final JsonHelper converter;

    ActivationJsonAdapter(JsonHelper converter) {
        super(Activation.class);
        this.converter = converter;
    }

    @Override
    protected JSONObject encode(Object object) throws JSONException {
        return toJsonObject((Activation) object);
    }

    @Override
    protected Activation decode(JSONObject json) throws JSONException {
        Activation ticketActivation = new Activation(
                converter.readLong(json, "activationStart"),
                converter.readObject(json, "geolocation", GeoLocation.class)
        );
        return ticketActivation;
    }

    protected JSONObject toJsonObject(Activation object) throws JSONException {
        JSONObject json = new JSONObject();
        converter.writeLong(json, "activationStart", object.getActivationStart());
        converter.writeObject(json, "geolocation", object.getGeolocation());

        return json;
    }
}
