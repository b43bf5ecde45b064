/*
 * Converts TokenRequest for BaseJsonAdapter as a one-key JSON object, building a new request from
 * that key on the way back in.
 */
package app.serialization2;

import org.json.JSONObject;

import app.dto.TokenRequest;
import app.json5.JsonHelper;
import app.network.BaseItem;
import app.serialization.BaseJsonAdapter;

/**
 * Maps a TokenRequest to "label".
 */
public class TokenRequestConverter extends BaseJsonAdapter {
    private final JsonHelper jsonHelper;

    TokenRequestConverter(JsonHelper jsonHelper) {
        super(jsonHelper, TokenRequest.class);
        this.jsonHelper = jsonHelper;
    }

    @Override
    protected JSONObject serialize(BaseItem item) {
        JSONObject json = new JSONObject();

        // The cast throws ClassCastException for any item that is not a TokenRequest.
        jsonHelper.putString(json, "label", ((TokenRequest) item).getLabel());
        return json;
    }

    @Override
    protected TokenRequest deserialize(JSONObject json) {
        return new TokenRequest(jsonHelper.getString(json, "label"));
    }
}
