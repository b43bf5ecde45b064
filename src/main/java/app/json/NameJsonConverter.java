/*
 * Converts RiderType to a JSON object with a single "name" string and back through JsonHelper.
 * writeName and decode share the key, so a name round-trips unchanged.
 */
package app.json;

import app.json5.JsonConverter;
import app.json5.JsonHelper;
import app.order.RiderType;

import org.json.JSONObject;

public class NameJsonConverter extends JsonConverter {
    private final JsonHelper helper;

    NameJsonConverter(JsonHelper jsonHelper) {
        super(RiderType.class);
        this.helper = jsonHelper;
    }

    @Override
    protected JSONObject encode(Object type) {
        return writeName((RiderType) type);
    }

    @Override
    protected RiderType decode(JSONObject j) {
        return new RiderType(this.helper.getString(j, "name"));
    }

    protected JSONObject writeName(RiderType type) {
        JSONObject json = new JSONObject();
        this.helper.putString(json, "name", type.getName());
        return json;
    }
}
