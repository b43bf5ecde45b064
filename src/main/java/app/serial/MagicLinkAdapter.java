/*
 * Writes a MagicLinkRequest as a JSON object with the single key magicLink and reads it back
 * through the shared JsonHelper; the value is read with getOptionalString, the counterpart of the
 * putString used when writing.
 */
package app.serial;

import app.serialization.BaseIdAdapter;
import app.network.BrokerResponse;
import app.json5.JsonHelper;
import org.json.JSONObject;
import payloads.MagicLinkRequest;

/**
 * Converts between MagicLinkRequest instances and JSON.
 */
public class MagicLinkAdapter extends BaseIdAdapter {

    private final JsonHelper converter;

    public MagicLinkAdapter(JsonHelper converter) {
        super(converter, MagicLinkRequest.class);
        this.converter = converter;
    }

    @Override
    protected JSONObject serialize(BrokerResponse object) {
        // Any BrokerResponse other than a MagicLinkRequest makes this cast throw
        // ClassCastException.
        return this.toJson((MagicLinkRequest) object);
    }

    protected JSONObject toJson(MagicLinkRequest magicLinkRequest) {
        JSONObject output = new JSONObject();
        this.converter.putString(output, "magicLink", magicLinkRequest.getMagicLink());
        return output;
    }

    @Override
    protected MagicLinkRequest deserialize(JSONObject input) {
        return new MagicLinkRequest(
            this.converter.getOptionalString(input, "magicLink")
        );
    }
}
