package app.json.adapters;

import app.help.HelpText;
import app.json5.JsonConverter;
import app.json5.JsonHelper;
import org.json.JSONObject;

/**
 * Adapter that maps a {@link HelpText}, such as the activation disclaimer of a ticket, to JSON
 * and vice versa.
 */
public class MigrationFailureAdapter extends JsonConverter {

    // DI
    private final JsonHelper converter;

    MigrationFailureAdapter(JsonHelper converter) {
        // encode casts to HelpText, so this converter must only receive HelpText instances.
        super(HelpText.class);
        this.converter = converter;
    }

    @Override
    protected JSONObject encode(Object object) {
        return toJson((HelpText) object);
    }

    @Override
    protected HelpText decode(JSONObject object) {
        return new HelpText(
            converter.getString(object, "title"),
            converter.getString(object, "body")
        );
    }

    protected JSONObject toJson(final HelpText obj) {
        final JSONObject data = new JSONObject();

        converter.putString(data, "title", obj.getTitle());
        converter.putString(data, "body", obj.getBody());

        return data;
    }
}
