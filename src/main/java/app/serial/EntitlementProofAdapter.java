/*
 * Writes a ProductRequest as a flat JSON object with the keys entitlementId, enabled and proofId,
 * and reads such an object back, using the JsonHelper that is also handed to the BaseJsonAdapter
 * superclass.
 */
package app.serial;

import app.serialization.BaseJsonAdapter;
import app.network.BaseItem;
import app.json5.JsonHelper;
import org.json.JSONObject;
import payloads.ProductRequest;

/**
 * Converts ProductRequest objects to/from JSON.
 */
public class EntitlementProofAdapter extends BaseJsonAdapter {

    private final JsonHelper converter;

    public EntitlementProofAdapter(JsonHelper converter) {
        super(converter, ProductRequest.class);
        this.converter = converter;
    }

    @Override
    protected JSONObject serialize(BaseItem object) {
        // The cast throws ClassCastException for any BaseItem that is not a ProductRequest.
        return this.toJson((ProductRequest) object);
    }

    protected JSONObject toJson(ProductRequest entitlementProofRequest) {
        JSONObject output = new JSONObject();
        // entitlementId uses the required-string helpers and proofId the optional ones, in both
        // directions; these keys must match the ones read in deserialize.
        this.converter.putRequiredString(output, "entitlementId", entitlementProofRequest.getEntitlementId());
        this.converter.putBoolean(output, "enabled", entitlementProofRequest.isEnabled());
        this.converter.putString(output, "proofId", entitlementProofRequest.getProofId());
        return output;
    }

    @Override
    protected ProductRequest deserialize(JSONObject input) {
        // The arguments follow the constructor order entitlementId, enabled, proofId.
        return new ProductRequest(
            this.converter.getRequiredString(input, "entitlementId"),
            this.converter.getBoolean(input, "enabled"),
            this.converter.getOptionalString(input, "proofId")
        );
    }
}
