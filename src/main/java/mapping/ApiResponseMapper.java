package mapping;

import events.BarcodeTokenEvent;

import json.JsonExtensionsKt;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;

/**
 * Writes the app, device and locale details of a BarcodeTokenEvent as the JSON object the plugin
 * returns for getLocalEnvironmentInfo, one key per getter.
 */
public abstract class ApiResponseMapper {

    /**
     * Keys are the getter names without "get", e.g. getDeviceModel gives "deviceModel"; the
     * timestamp is written in milliseconds. A null value leaves its key out, because put with null
     * removes the key.
     */
    public static final JSONObject map(BarcodeTokenEvent event) {
        try {
            JSONObject json = new JSONObject();
            json.put("deviceId", event.getDeviceId());
            json.put("deviceModel", event.getDeviceModel());
            json.put("deviceName", event.getDeviceName());
            json.put("manufacturer", event.getManufacturer());
            json.put("platform", event.getPlatform());
            json.put("osName", event.getOsName());
            json.put("osVersion", event.getOsVersion());
            json.put("appName", event.getAppName());
            json.put("appVersion", event.getAppVersion());
            json.put("appBuild", event.getAppBuild());
            json.put("sdkVersion", event.getSdkVersion());
            json.put("locale", event.getLocale());
            json.put("language", event.getLanguage());
            Date timestamp = event.getTimestamp();
            json.put("timestamp", timestamp != null ? Long.valueOf(JsonExtensionsKt.dateToMillis(timestamp)) : null);
            json.put("timeZone", event.getTimeZone());
            json.put("carrier", event.getCarrier());
            json.put("userAgent", event.getUserAgent());
            return json;
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
