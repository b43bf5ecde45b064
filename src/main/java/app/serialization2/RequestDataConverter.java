/*
 * Converts RequestData to and from a flat JSON object of fifteen string fields. decode fills a new
 * RequestData through its setters, and encode reads the same fields back through the getters, key
 * for key in the same order. Adding a field therefore means adding a matching line to both
 * methods.
 */
package app.serialization2;

import org.json.JSONObject;

import app.json5.JsonConverter;
import app.json5.JsonHelper;
import app.model.RequestData;

/**
 * Maps the broker request header. Each field is stored under its own name; a null field is left
 * out.
 */
public class RequestDataConverter extends JsonConverter {

    private final JsonHelper jsonHelper;

    RequestDataConverter(JsonHelper jsonHelper) {
        super(RequestData.class);
        this.jsonHelper = jsonHelper;
    }

    @Override
    protected RequestData decode(JSONObject json) {
        RequestData data = new RequestData();

        data.setSessionToken(jsonHelper.getString(json, "sessionToken"));
        data.setDeviceId(jsonHelper.getString(json, "deviceId"));
        data.setDeviceModel(jsonHelper.getString(json, "deviceModel"));
        data.setDeviceName(jsonHelper.getString(json, "deviceName"));
        data.setManufacturer(jsonHelper.getString(json, "manufacturer"));
        data.setOsName(jsonHelper.getString(json, "osName"));
        data.setOsVersion(jsonHelper.getString(json, "osVersion"));
        data.setAppVersion(jsonHelper.getString(json, "appVersion"));
        data.setAppName(jsonHelper.getString(json, "appName"));
        data.setLocale(jsonHelper.getString(json, "locale"));
        data.setLanguage(jsonHelper.getString(json, "language"));
        // timestamp is a string in RequestData, so it passes through as text with no date
        // conversion, unlike the millisecond fields in the entitlement converters.
        data.setTimestamp(jsonHelper.getString(json, "timestamp"));
        data.setCarrier(jsonHelper.getString(json, "carrier"));
        data.setTimeZone(jsonHelper.getString(json, "timeZone"));
        data.setClientId(jsonHelper.getString(json, "clientId"));
        return data;
    }

    @Override
    protected JSONObject encode(Object object) {
        // The cast assumes encode is only ever called with a RequestData; any other type throws
        // ClassCastException.
        RequestData data = (RequestData) object;
        JSONObject json = new JSONObject();

        // Each key here must be spelled exactly as in decode. A mismatch would stop that field
        // from coming back on a round trip, and nothing would report an error.
        jsonHelper.putString(json, "sessionToken", data.getSessionToken());
        jsonHelper.putString(json, "deviceId", data.getDeviceId());
        jsonHelper.putString(json, "deviceModel", data.getDeviceModel());
        jsonHelper.putString(json, "deviceName", data.getDeviceName());
        jsonHelper.putString(json, "manufacturer", data.getManufacturer());
        jsonHelper.putString(json, "osName", data.getOsName());
        jsonHelper.putString(json, "osVersion", data.getOsVersion());
        jsonHelper.putString(json, "appVersion", data.getAppVersion());
        jsonHelper.putString(json, "appName", data.getAppName());
        jsonHelper.putString(json, "locale", data.getLocale());
        jsonHelper.putString(json, "language", data.getLanguage());
        jsonHelper.putString(json, "timestamp", data.getTimestamp());
        jsonHelper.putString(json, "carrier", data.getCarrier());
        jsonHelper.putString(json, "timeZone", data.getTimeZone());
        jsonHelper.putString(json, "clientId", data.getClientId());
        return json;
    }
}
