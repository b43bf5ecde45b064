package app.serial;

import adapters.BaseRequestAdapter;
import entities.BaseRequest;
import app.json5.JsonHelper;
import org.json.JSONException;
import org.json.JSONObject;
import payloads.Restrictions;
import payloads.RestrictionsRequest;

/**
 * Converts RestrictionsRequest objects to/from JSON.
 */
public class RestrictionsAdapter extends BaseRequestAdapter {

    /**
     * Same helper that goes to the base constructor; toJson and decode use this field.
     */
    private final JsonHelper converter;

    RestrictionsAdapter(JsonHelper converter) {
        super(converter, RestrictionsRequest.class);
        this.converter = converter;
    }

    @Override
    protected JSONObject encode(BaseRequest object) throws JSONException {
        // The cast assumes only RestrictionsRequest reaches this adapter; any other BaseRequest
        // throws ClassCastException.
        return this.toJson((RestrictionsRequest) object);
    }

    protected JSONObject toJson(RestrictionsRequest restrictionsRequest) throws JSONException {
        JSONObject output = new JSONObject();
        this.converter.putList(output, "restrictions", restrictionsRequest.getRestrictions());
        return output;
    }

    @Override
    protected RestrictionsRequest decode(JSONObject input) throws JSONException {
        // Reads under the same "restrictions" key that toJson writes, so change both together.
        return new RestrictionsRequest(
            this.converter.getList(input, "restrictions", Restrictions.class)
        );
    }
}
