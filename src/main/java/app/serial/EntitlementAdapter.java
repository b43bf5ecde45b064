package app.serial;

import app.serialization.BaseIdAdapter;
import app.network.BrokerResponse;
import app.json5.JsonHelper;
import org.json.JSONException;
import org.json.JSONObject;
import app.api.EntitlementRecord;
import payloads.ProductResponse;

/**
 * Converts ProductResponse objects to/from JSON.
 */
public class EntitlementAdapter extends BaseIdAdapter {

    private final JsonHelper converter;

    /**
     * Public, like the other entitlement adapters in this package, so ConverterProvider can
     * construct it from outside it.
     */
    public EntitlementAdapter(JsonHelper converter) {
        super(converter, ProductResponse.class);
        this.converter = converter;
    }

    @Override
    protected JSONObject serialize(BrokerResponse object) throws JSONException {
        return this.toJson((ProductResponse) object);
    }

    protected JSONObject toJson(ProductResponse entitlementResponse) throws JSONException {
        JSONObject output = new JSONObject();
        this.converter.putNested(output, "entitlement", entitlementResponse.getEntitlement());
        return output;
    }

    @Override
    protected ProductResponse deserialize(JSONObject input) throws JSONException {
        // Reads the nested object under "entitlement" as an EntitlementRecord; keep the key in step with
        // toJson.
        return new ProductResponse(
            this.converter.getNested(input, "entitlement", EntitlementRecord.class)
        );
    }
}
