/*
 * Converts LabelType to a JSON object with string fields "label" and "type" and back, through
 * JsonHelper. Encode and decode use the same keys, so a written pair of strings round-trips.
 */
package app.json;

import app.checkout.LabelType;
import app.json5.JsonConverter;
import app.json5.JsonHelper;

import org.json.JSONObject;

public class LabelTypeJsonConverter extends JsonConverter {
    private final JsonHelper helper;

    LabelTypeJsonConverter(JsonHelper jsonHelper) {
        super(LabelType.class);
        this.helper = jsonHelper;
    }

    @Override
    protected JSONObject encode(Object labelType) {
        return writeLabelType((LabelType) labelType);
    }

    @Override
    protected LabelType decode(JSONObject j) {
        // The argument order is label, then type, matching the LabelType constructor.
        return new LabelType(this.helper.getString(j, "label"), this.helper.getString(j, "type"));
    }

    protected JSONObject writeLabelType(LabelType labelType) {
        JSONObject json = new JSONObject();
        this.helper.putString(json, "label", labelType.getLabel());
        this.helper.putString(json, "type", labelType.getType());
        return json;
    }
}
