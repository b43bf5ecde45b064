/*
 * Converts TaggedCode to and from a JSON object with two string fields, mapping the code to
 * "appId" and the label to "password", through the shared JsonHelper.
 */
package app.serialization2;

import org.json.JSONObject;

import app.json5.JsonHelper;
import app.model4.TaggedCode;
import app.network.BaseItem;
import app.serialization.BaseJsonAdapter;

public class AppCredentialConverter extends BaseJsonAdapter {
    private final JsonHelper jsonHelper;

    AppCredentialConverter(JsonHelper jsonHelper) {
        super(jsonHelper, TaggedCode.class);
        this.jsonHelper = jsonHelper;
    }

    @Override
    protected JSONObject serialize(BaseItem item) {
        return toJson((TaggedCode) item);
    }

    protected JSONObject toJson(TaggedCode code) {
        JSONObject json = new JSONObject();

        jsonHelper.putString(json, "appId", code.getCode());
        jsonHelper.putString(json, "password", code.getLabel());
        return json;
    }

    @Override
    protected TaggedCode deserialize(JSONObject json) {
        // Reading uses the same keys that toJson writes, so a round trip keeps both the code and
        // the label.
        TaggedCode code = new TaggedCode();

        code.setCode(jsonHelper.getString(json, "appId"));
        code.setLabel(jsonHelper.getString(json, "password"));
        return code;
    }
}
