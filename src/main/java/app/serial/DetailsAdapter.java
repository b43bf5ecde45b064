package app.serial;

import app.serialization.BaseJsonAdapter;
import app.network.BaseItem;
import app.json5.JsonHelper;
import org.json.JSONException;
import org.json.JSONObject;
import payloads.FetchRequest;
import payloads.ProductRequest;

/**
 * Converts FetchRequest objects to/from JSON.
 */
public class DetailsAdapter extends BaseJsonAdapter {

    private final JsonHelper converter;

    public DetailsAdapter(JsonHelper converter) {
        super(converter, FetchRequest.class);
        this.converter = converter;
    }

    @Override
    protected JSONObject serialize(BaseItem object) throws JSONException {
        // The cast assumes only FetchRequest objects reach this adapter.
        return this.toJson((FetchRequest) object);
    }

    protected JSONObject toJson(FetchRequest detailsRequest) throws JSONException {
        JSONObject output = new JSONObject();
        // Written as a nested object under "details"; deserialize reads it back as a ProductRequest
        // under the same key.
        this.converter.putNested(output, "details", detailsRequest.getDetails());
        return output;
    }

    @Override
    protected FetchRequest deserialize(JSONObject input) throws JSONException {
        return new FetchRequest(
            this.converter.getNested(input, "details", ProductRequest.class)
        );
    }
}
