/*
 * Converts an EntitlementCreateRequest to JSON by flattening its EntitlementCreateBody. The
 * request is rebuilt by filling a new body from the same keys and wrapping it in a fresh request.
 */
package app.serialization2;

import org.json.JSONObject;

import app.dto.EntitlementCreateBody;
import app.dto.EntitlementCreateRequest;
import app.json5.JsonHelper;
import app.network.BaseItem;
import app.serialization.BaseJsonAdapter;

/**
 * Writes the body's fields at the top level: "productRestrictionId", "productRestrictionName" and
 * "proofId" (left out when null).
 */
public class EntitlementCreateRequestConverter extends BaseJsonAdapter {

    private final JsonHelper jsonHelper;

    EntitlementCreateRequestConverter(JsonHelper jsonHelper) {
        super(jsonHelper, EntitlementCreateRequest.class);
        this.jsonHelper = jsonHelper;
    }

    @Override
    protected JSONObject serialize(BaseItem item) {
        // The request must carry a body, because serialize dereferences it for all three fields.
        EntitlementCreateBody body = ((EntitlementCreateRequest) item).getBody();
        JSONObject json = new JSONObject();

        jsonHelper.putInt(json, "productRestrictionId", body.getRestrictionId());
        // The body's product id is written under productRestrictionName, and deserialize reads
        // that key back into setProductId, so the two lines must change together.
        jsonHelper.putString(json, "productRestrictionName", body.getProductId());
        jsonHelper.putString(json, "proofId", body.getProofId());
        return json;
    }

    @Override
    protected EntitlementCreateRequest deserialize(JSONObject json) {
        EntitlementCreateBody body = new EntitlementCreateBody();

        // A missing productRestrictionId reads as 0 here, whereas the two string keys go through
        // getString without a default.
        body.setRestrictionId(jsonHelper.getInt(json, "productRestrictionId", 0));
        body.setProductId(jsonHelper.getString(json, "productRestrictionName"));
        body.setProofId(jsonHelper.getString(json, "proofId"));
        return new EntitlementCreateRequest(body);
    }
}
