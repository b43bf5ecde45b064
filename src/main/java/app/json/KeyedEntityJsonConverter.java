package app.json;

import app.json5.JsonHelper;
import app.model2.Identifier;
import app.model2.KeyedEntity;
import app.network.BrokerResponse;
import app.serialization.BaseIdAdapter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The token response: {"key":{"value":"<token>"}} besides the broker envelope. A missing "key"
 * gives a null key, a missing "value" a key with a null value.
 */
public class KeyedEntityJsonConverter extends BaseIdAdapter {
    private final JsonHelper helper;

    KeyedEntityJsonConverter(JsonHelper jsonHelper) {
        super(jsonHelper, KeyedEntity.class);
        this.helper = jsonHelper;
    }

    @Override
    protected JSONObject serialize(BrokerResponse item) throws JSONException {
        JSONObject json = new JSONObject();
        Identifier key = ((KeyedEntity) item).getKey();
        if (key != null) {
            JSONObject keyJson = new JSONObject();
            this.helper.putString(keyJson, "value", key.getValue());
            json.put("key", keyJson);
        }
        return json;
    }

    @Override
    protected KeyedEntity deserialize(JSONObject json) {
        JSONObject key = json.optJSONObject("key");
        return new KeyedEntity(key == null ? null : new Identifier(this.helper.getString(key, "value")));
    }
}
