/*
 * Converts DeviceSwitchInfo to and from a flat JSON object through the shared JsonHelper. decode
 * and encode use the same three key names, so the reader and the writer stay symmetric.
 */
package app.serialization2;

import org.json.JSONObject;

import app.auth.DeviceSwitchInfo;
import app.json5.JsonConverter;
import app.json5.JsonHelper;

/**
 * Maps DeviceSwitchInfo to "remainingChanges", "assignDeviceName" and "nextChangeAvailableInDays".
 */
public class DeviceSwitchInfoConverter extends JsonConverter {

    private final JsonHelper jsonHelper;

    DeviceSwitchInfoConverter(JsonHelper jsonHelper) {
        super(DeviceSwitchInfo.class);
        this.jsonHelper = jsonHelper;
    }

    @Override
    protected DeviceSwitchInfo decode(JSONObject json) {
        // Arguments follow DeviceSwitchInfo's constructor order. Both counts are read with
        // getInteger, so swapping the two integer reads would still compile and would quietly
        // exchange the change count with the day figure.
        return new DeviceSwitchInfo(jsonHelper.getInteger(json, "remainingChanges"),
                jsonHelper.getString(json, "assignDeviceName"),
                jsonHelper.getInteger(json, "nextChangeAvailableInDays"));
    }

    @Override
    protected JSONObject encode(Object object) {
        DeviceSwitchInfo info = (DeviceSwitchInfo) object;
        JSONObject json = new JSONObject();

        jsonHelper.putInteger(json, "remainingChanges", info.getRemainingChanges());
        jsonHelper.putString(json, "assignDeviceName", info.getAssignDeviceName());
        jsonHelper.putInteger(json, "nextChangeAvailableInDays", info.getNextChangeAvailableInDays());
        return json;
    }
}
