/*
 * Converts PriceSummary to and from a JSON object whose only key, info, holds its list; the
 * JsonHelper handles the elements as PriceInfo.
 */
package serialization;

import app.json5.JsonConverter;
import app.json5.JsonHelper;
import app.model.PriceInfo;
import app.model.PriceSummary;

import org.json.JSONException;
import org.json.JSONObject;

public class InfoAdapter extends JsonConverter {
    private final JsonHelper jsonHelper;

    InfoAdapter(JsonHelper jsonHelper) {
        super(PriceSummary.class);
        this.jsonHelper = jsonHelper;
    }

    @Override
    protected JSONObject encode(Object obj) throws JSONException {
        // The cast makes encode throw ClassCastException for any object that is not a
        // PriceSummary.
        return serialize((PriceSummary) obj);
    }

    protected JSONObject serialize(PriceSummary obj) throws JSONException {
        JSONObject data = new JSONObject();
        jsonHelper.putList(data, "info", obj.getInfo());
        return data;
    }

    @Override
    protected PriceSummary decode(JSONObject data) throws JSONException {
        return new PriceSummary(
            jsonHelper.getList(data, "info", PriceInfo.class)
        );
    }
}
