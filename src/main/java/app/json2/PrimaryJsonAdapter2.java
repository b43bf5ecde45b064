/*
 * Converts PrimaryContainer to and from JSON; the container's single Topup is stored as a nested
 * object under "primary".
 */
package app.json2;

import org.json.JSONException;
import org.json.JSONObject;

import app.json5.JsonConverter;
import app.json5.JsonHelper;
import app.purchase.PrimaryContainer;
import app.model.Topup;

public class PrimaryJsonAdapter2 extends JsonConverter {

    private final JsonHelper mapper;

    PrimaryJsonAdapter2(JsonHelper mapper) {
        super(PrimaryContainer.class);
        this.mapper = mapper;
    }

    @Override
    protected JSONObject encode(Object obj) throws JSONException {
        // Casts to PrimaryContainer, the class passed to super; other inputs throw
        // ClassCastException.
        return toJson((PrimaryContainer) obj);
    }

    @Override
    protected PrimaryContainer decode(JSONObject json) throws JSONException {
        return new PrimaryContainer(
                (Topup) mapper.readObject(json, "primary", Topup.class)
        );
    }

    protected JSONObject toJson(PrimaryContainer d) throws JSONException {
        JSONObject json = new JSONObject();

        // The key must stay "primary" to match decode.
        mapper.writeObject(json, "primary", d.getPrimary());

        return json;
    }
}
