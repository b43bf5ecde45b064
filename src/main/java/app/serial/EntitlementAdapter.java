package app.serial;

import adapters.BaseRequestAdapter;
import entities.BaseRequest;
import app.json5.JsonHelper;
import org.json.JSONException;
import org.json.JSONObject;
import payloads.Entitlement;
import payloads.ProductResponse;

/**
 * Converts ProductResponse objects to/from JSON.
 */
public class EntitlementAdapter extends BaseRequestAdapter {

    private final JsonHelper converter;

    /**
     * Public, unlike the other adapters in this package, so it can be constructed from outside it.
     */
    public EntitlementAdapter(JsonHelper converter) {
        super(converter, ProductResponse.class);
        this.converter = converter;
    }

    @Override
    protected JSONObject encode(BaseRequest object) throws JSONException {
        return this.toJson((ProductResponse) object);
    }

    protected JSONObject toJson(ProductResponse entitlementResponse) throws JSONException {
        JSONObject output = new JSONObject();
        this.converter.putNested(output, "entitlement", entitlementResponse.getEntitlement());
        return output;
    }

    @Override
    protected ProductResponse decode(JSONObject input) throws JSONException {
        // Reads the nested object under "entitlement" as an Entitlement; keep the key in step with
        // toJson.
        return new ProductResponse(
            this.converter.getNested(input, "entitlement", Entitlement.class)
        );
    }
}
