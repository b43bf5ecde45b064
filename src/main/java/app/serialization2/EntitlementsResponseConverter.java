/*
 * Converts EntitlementsResponse's item list to and from a JSON array under one key, with each
 * element handled as an EntitlementRecord.
 */
package app.serialization2;

import org.json.JSONObject;

import app.api.EntitlementRecord;
import app.json5.JsonHelper;
import app.network.BrokerResponse;
import app.serialization.BaseIdAdapter;
import responses.EntitlementsResponse;

/**
 * The entitlements of the account under "entitlements"; the base adapter maps the envelope.
 */
public class EntitlementsResponseConverter extends BaseIdAdapter {

    private final JsonHelper jsonHelper;

    EntitlementsResponseConverter(JsonHelper jsonHelper) {
        super(jsonHelper, EntitlementsResponse.class);
        this.jsonHelper = jsonHelper;
    }

    @Override
    protected JSONObject serialize(BrokerResponse item) {
        JSONObject json = new JSONObject();

        // serialize writes only the list; no other field of the response is touched here.
        jsonHelper.putList(json, "entitlements", ((EntitlementsResponse) item).getItems());
        return json;
    }

    @Override
    protected EntitlementsResponse deserialize(JSONObject json) {
        // The element class given here must match what getItems holds, so that reading and writing
        // agree on the element type.
        return new EntitlementsResponse(jsonHelper.getList(json, "entitlements", EntitlementRecord.class));
    }
}
