package app.json.adapters;

import app.json5.JsonConverter;
import app.json5.JsonHelper;
import app.ticket.Settings2;
import org.json.JSONObject;

/**
 * Adapter that maps a {@link Settings2}, a ticket's validation configuration, to JSON and vice
 * versa.
 */
public class ValidationAdapter extends JsonConverter {

    // DI
    private final JsonHelper converter;

    ValidationAdapter(JsonHelper converter) {
        // encode casts to Settings2, so this converter must only receive Settings2 instances.
        super(Settings2.class);
        this.converter = converter;
    }

    @Override
    protected JSONObject encode(Object object) {
        return toJson((Settings2) object);
    }

    @Override
    protected Settings2 decode(JSONObject object) {
        // An absent or null "enabled" becomes false.
        return new Settings2(
            converter.getInt(object, "level"),
            Boolean.TRUE.equals(converter.getBoolean(object, "enabled")),
            converter.getLong(object, "timeout")
        );
    }

    protected JSONObject toJson(final Settings2 obj) {
        final JSONObject data = new JSONObject();

        converter.putInt(data, "level", obj.getLevel());
        converter.putBoolean(data, "enabled", obj.isEnabled());
        converter.putLong(data, "timeout", obj.getTimeout());

        return data;
    }
}
