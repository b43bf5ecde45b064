/*
 * Converts an ItemsRequest to and from a JSON object with a single "items" key. The list entries
 * are read and written as SessionConfig through the shared JsonHelper.
 */
package app.json;

import app.checkout.ItemsRequest;
import app.checkout.SessionConfig;
import app.json5.JsonConverter;
import app.json5.JsonHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class ItemsRequestAdapter extends JsonConverter {

    private final JsonHelper json;

    ItemsRequestAdapter(JsonHelper json) {
        super(ItemsRequest.class);
        this.json = json;
    }

    @Override
    protected JSONObject encode(Object input) throws JSONException {
        // The cast throws ClassCastException if this converter is handed anything but an
        // ItemsRequest.
        return toJson((ItemsRequest) input);
    }

    @Override
    protected ItemsRequest decode(JSONObject input) throws JSONException {
        return new ItemsRequest(json.readList(input, "items", SessionConfig.class));
    }

    protected JSONObject toJson(ItemsRequest input) throws JSONException {
        final JSONObject object = new JSONObject();
        json.writeList(object, "items", input.getItems());
        return object;
    }
}
