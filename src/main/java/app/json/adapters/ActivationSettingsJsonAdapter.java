/*
 * Maps Marker objects to and from a flat JSON object, pairing each key with a Marker getter:
 * "colour" with getName, "unsyncedActivationEnabled" with getActive and
 * "recentActivationDurationInSeconds" with getVersion.
 */
package app.json.adapters;

import app.json5.JsonConverter;
import app.json5.JsonHelper;
import app.ticket.Marker;
import org.json.JSONObject;

public class ActivationSettingsJsonAdapter extends JsonConverter {

    private final JsonHelper converter;

    ActivationSettingsJsonAdapter(JsonHelper converter) {
        super(Marker.class);
        this.converter = converter;
    }

    @Override
    protected JSONObject encode(Object object) {
        return toJsonObject((Marker) object);
    }

    @Override
    protected Marker decode(JSONObject json) {
        // Arguments are passed by position in the order colour, enabled flag, duration, so a
        // change to Marker's constructor order has to be matched here and in the keys toJsonObject
        // writes.
        Marker activationSettings = new Marker(
                converter.readString(json, "colour"),
                converter.readBoolean(json, "unsyncedActivationEnabled"),
                converter.readLong(json, "recentActivationDurationInSeconds")
        );
        return activationSettings;
    }

    protected JSONObject toJsonObject(Marker object) {
        JSONObject json = new JSONObject();
        converter.writeString(json, "colour", object.getName());
        converter.writeBoolean(json, "unsyncedActivationEnabled", object.getActive());
        converter.writeLong(json, "recentActivationDurationInSeconds", object.getVersion());

        return json;
    }
}
