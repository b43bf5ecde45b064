/*
 * Handles EmptyRequestBody for BaseJsonAdapter. serialize always writes an empty object, and
 * deserialize ignores its input and returns a new, empty body.
 */
package app.serialization2;

import org.json.JSONObject;

import app.json5.JsonHelper;
import app.network.BaseItem;
import app.request.EmptyRequestBody;
import app.serialization.BaseJsonAdapter;

public class EmptyRequestBodyConverter extends BaseJsonAdapter {

    EmptyRequestBodyConverter(JsonHelper jsonHelper) {
        super(jsonHelper, EmptyRequestBody.class);
    }

    @Override
    protected JSONObject serialize(BaseItem item) {
        return new JSONObject();
    }

    @Override
    protected EmptyRequestBody deserialize(JSONObject json) {
        return new EmptyRequestBody();
    }
}
