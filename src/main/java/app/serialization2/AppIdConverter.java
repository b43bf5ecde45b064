/*
 * Maps AccountReference to and from a JSON object that holds its reference under the single key
 * "appId", using the shared helper in both directions.
 */
package app.serialization2;

import org.json.JSONObject;

import app.json5.JsonHelper;
import app.model4.AccountReference;
import app.network.BrokerResponse;
import app.serialization.BaseIdAdapter;

public class AppIdConverter extends BaseIdAdapter {
    private final JsonHelper jsonHelper;

    AppIdConverter(JsonHelper jsonHelper) {
        super(jsonHelper, AccountReference.class);
        this.jsonHelper = jsonHelper;
    }

    @Override
    protected JSONObject serialize(BrokerResponse item) {
        return toJson((AccountReference) item);
    }

    protected JSONObject toJson(AccountReference ref) {
        JSONObject json = new JSONObject();

        jsonHelper.putString(json, "appId", ref.getReference());
        return json;
    }

    @Override
    protected AccountReference deserialize(JSONObject json) {
        // Deserializing builds the reference directly from that key's value, with no other fields
        // read.
        return new AccountReference(jsonHelper.getString(json, "appId"));
    }
}
