/*
 * Converts PriceInfo to and from a JSON object through the JsonHelper, using keys that differ from
 * the getter names. The id is stored as _index, the label as tag, the currency as message, the
 * amount as the long deviceTimestamp and the source as environmentDetails.
 */
package serialization;

import app.json5.JsonConverter;
import app.json5.JsonHelper;
import app.logcontext.LogContext;
import app.model.PriceInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class LogEntryAdapter extends JsonConverter {
    private final JsonHelper jsonHelper;

    LogEntryAdapter(JsonHelper jsonHelper) {
        super(PriceInfo.class);
        this.jsonHelper = jsonHelper;
    }

    @Override
    protected JSONObject encode(Object obj) throws JSONException {
        return serialize((PriceInfo) obj);
    }

    protected JSONObject serialize(PriceInfo obj) throws JSONException {
        JSONObject data = new JSONObject();
        jsonHelper.putString(data, "_index", obj.getId());
        jsonHelper.putString(data, "tag", obj.getLabel());
        jsonHelper.putString(data, "message", obj.getCurrency());
        jsonHelper.putLong(data, "deviceTimestamp", obj.getAmount());
        jsonHelper.putObject(data, "environmentDetails", obj.getSource());
        return data;
    }

    @Override
    protected PriceInfo decode(JSONObject data) throws JSONException {
        // The arguments follow the key order of serialize, and environmentDetails is read back as
        // a LogContext. Renaming a key in one method needs the same change in the other.
        return new PriceInfo(
            jsonHelper.getString(data, "_index"),
            jsonHelper.getString(data, "tag"),
            jsonHelper.getString(data, "message"),
            jsonHelper.getLong(data, "deviceTimestamp"),
            (LogContext) jsonHelper.getObject(
                data,
                "environmentDetails",
                LogContext.class
            )
        );
    }
}
