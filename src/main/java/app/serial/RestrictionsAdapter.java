package app.serial;

import app.serialization.BaseIdAdapter;
import app.network.BrokerResponse;
import app.json5.JsonHelper;
import org.json.JSONException;
import org.json.JSONObject;
import app.api.RestrictionRecord;
import payloads.RestrictionsRequest;

/**
 * Converts RestrictionsRequest objects to/from JSON.
 */
public class RestrictionsAdapter extends BaseIdAdapter {

    /**
     * Same helper that goes to the base constructor; toJson and deserialize use this field.
     */
    private final JsonHelper converter;

    public RestrictionsAdapter(JsonHelper converter) {
        super(converter, RestrictionsRequest.class);
        this.converter = converter;
    }

    @Override
    protected JSONObject serialize(BrokerResponse object) throws JSONException {
        // The cast assumes only RestrictionsRequest reaches this adapter; any other BrokerResponse
        // throws ClassCastException.
        return this.toJson((RestrictionsRequest) object);
    }

    protected JSONObject toJson(RestrictionsRequest restrictionsRequest) throws JSONException {
        JSONObject output = new JSONObject();
        this.converter.putList(output, "restrictions", restrictionsRequest.getRestrictions());
        return output;
    }

    @Override
    protected RestrictionsRequest deserialize(JSONObject input) throws JSONException {
        // Reads under the same "restrictions" key that toJson writes, so change both together.
        return new RestrictionsRequest(
            this.converter.getList(input, "restrictions", RestrictionRecord.class)
        );
    }
}
