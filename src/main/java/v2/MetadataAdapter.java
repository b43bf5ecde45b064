/*
 * Turns a LogContext into a flat JSON object of eleven string fields, and back again, as a
 * JsonConverter for that class. encode casts its argument and hands it to serialize. decode reads
 * the same eleven keys and passes them positionally to the LogContext constructor.
 */
package v2;

import app.json5.JsonConverter;
import app.json5.JsonHelper;
import app.logcontext.LogContext;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Converts LogContext, the device and app details a log entry carries under
 * "environmentDetails"; each key is the name of the field it holds.
 */
public class MetadataAdapter extends JsonConverter {
    private final JsonHelper jsonHelper;

    public MetadataAdapter(JsonHelper jsonHelper) {
        // Passing LogContext.class ties this converter to that type. encode casts every object it
        // receives to LogContext, so any other type throws ClassCastException.
        super(LogContext.class);
        this.jsonHelper = jsonHelper;
    }

    @Override
    protected JSONObject encode(Object obj) throws JSONException {
        return serialize((LogContext) obj);
    }

    /**
     * Each field is written under its own key through jsonHelper. What ends up stored for a null
     * getter value is decided by JsonHelper.putString.
     */
    protected JSONObject serialize(LogContext obj) throws JSONException {
        JSONObject data = new JSONObject();
        jsonHelper.putString(data, "platform", obj.getPlatform());
        jsonHelper.putString(data, "osVersion", obj.getOsVersion());
        jsonHelper.putString(data, "deviceModel", obj.getDeviceModel());
        jsonHelper.putString(data, "manufacturer", obj.getManufacturer());
        jsonHelper.putString(data, "appVersion", obj.getAppVersion());
        jsonHelper.putString(data, "appBuild", obj.getAppBuild());
        jsonHelper.putString(data, "sdkVersion", obj.getSdkVersion());
        jsonHelper.putString(data, "appIdentifier", obj.getAppIdentifier());
        jsonHelper.putString(data, "locale", obj.getLocale());
        jsonHelper.putString(data, "timeZone", obj.getTimeZone());
        jsonHelper.putString(data, "sdkIdentifier", obj.getSdkIdentifier());
        return data;
    }

    @Override
    protected LogContext decode(JSONObject data) throws JSONException {
        // The arguments are positional, so the reads must follow the constructor's parameter
        // order. A key added to serialize needs a matching read here, or it is lost on the round
        // trip.
        return new LogContext(
            jsonHelper.getString(data, "platform"),
            jsonHelper.getString(data, "osVersion"),
            jsonHelper.getString(data, "deviceModel"),
            jsonHelper.getString(data, "manufacturer"),
            jsonHelper.getString(data, "appVersion"),
            jsonHelper.getString(data, "appBuild"),
            jsonHelper.getString(data, "sdkVersion"),
            jsonHelper.getString(data, "appIdentifier"),
            jsonHelper.getString(data, "locale"),
            jsonHelper.getString(data, "timeZone"),
            jsonHelper.getString(data, "sdkIdentifier")
        );
    }
}
