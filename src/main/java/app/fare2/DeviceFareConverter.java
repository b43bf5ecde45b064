/*
 * Maps a DeviceFareBlocks value to and from a JSON object with a "deviceType" string and a
 * "fareBlockIds" list of integers. The base converter receives the model class. encode casts its
 * argument and delegates to toJson, and decode reads the same two keys that toJson writes.
 * Renaming a key in only one method would break reading back what was written.
 */
package app.fare2;

import org.json.JSONException;
import org.json.JSONObject;

import app.fare.model.DeviceFareBlocks;
import app.json5.JsonConverter;
import app.json5.JsonHelper;

public class DeviceFareConverter extends JsonConverter {
    private final JsonHelper jsonHelper;

    public DeviceFareConverter(JsonHelper jsonHelper2) {
        super(DeviceFareBlocks.class);
        this.jsonHelper = jsonHelper2;
    }

    @Override
    protected JSONObject encode(Object obj) throws JSONException {
        return toJson((DeviceFareBlocks) obj);
    }

    @Override
    protected DeviceFareBlocks decode(JSONObject jSONObject) throws JSONException {
        return new DeviceFareBlocks(this.jsonHelper.getString(jSONObject, "deviceType"), this.jsonHelper.getList(jSONObject, "fareBlockIds", Integer.class));
    }

    protected JSONObject toJson(DeviceFareBlocks deviceFare) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        this.jsonHelper.putString(jSONObject, "deviceType", deviceFare.getDeviceType());
        this.jsonHelper.putList(jSONObject, "fareBlockIds", deviceFare.getFareBlockIds());
        return jSONObject;
    }
}
