/*
 * Converter for AssociateRequest: serialize copies four string getters into a new JSONObject, and
 * deserialize reads the same four keys back through the constructor, so both directions use the
 * same key names.
 */
package app.serialization2;

import org.json.JSONObject;

import app.json5.JsonHelper;
import app.network.BaseItem;
import app.serialization.BaseJsonAdapter;
import dto.AssociateRequest;

/**
 * Maps an AssociateRequest to "inventoryControlNumber", "verificationCode", "hierarchy" and
 * "label".
 */
public class AssociateRequestConverter extends BaseJsonAdapter {
    private final JsonHelper jsonHelper;

    AssociateRequestConverter(JsonHelper jsonHelper) {
        super(jsonHelper, AssociateRequest.class);
        this.jsonHelper = jsonHelper;
    }

    @Override
    protected JSONObject serialize(BaseItem item) {
        AssociateRequest request = (AssociateRequest) item;
        JSONObject json = new JSONObject();

        // Each key goes through JsonHelper.putString, so the handling of a null getter value is
        // left to that helper.
        jsonHelper.putString(json, "inventoryControlNumber", request.getInventoryControlNumber());
        jsonHelper.putString(json, "verificationCode", request.getVerificationCode());
        jsonHelper.putString(json, "hierarchy", request.getHierarchy());
        jsonHelper.putString(json, "label", request.getLabel());
        return json;
    }

    @Override
    protected AssociateRequest deserialize(JSONObject json) {
        // Constructor argument order is inventory control number, verification code, hierarchy,
        // label; since all four are strings, reordering these reads would put a value in the wrong
        // field with no error.
        return new AssociateRequest(
                jsonHelper.getString(json, "inventoryControlNumber"),
                jsonHelper.getString(json, "verificationCode"),
                jsonHelper.getString(json, "hierarchy"),
                jsonHelper.getString(json, "label"));
    }
}
