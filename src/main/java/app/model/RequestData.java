/*
 * Mutable bean of fifteen string fields, each with a plain getter and setter and no validation;
 * every field starts null and callers fill it through the setters before use. It defines no equals
 * or hashCode, so two headers with the same values are compared by identity.
 */
package app.model;

/**
 * The "header" object of every broker request body: the session token, the device and app
 * details, and the client id. The timestamp is epoch milliseconds as a string.
 */
public class RequestData {

    private String sessionToken;
    private String deviceId;
    private String deviceModel;
    private String deviceName;
    private String manufacturer;
    private String osName;
    private String osVersion;
    private String appVersion;
    private String appName;
    /**
     * Locale and language are separate strings, and nothing keeps them consistent.
     */
    private String locale;
    private String language;
    /**
     * Kept as a string, so the caller formats the epoch milliseconds itself; for example, a time
     * 1.5 seconds after the epoch becomes "1500". No parsing or check happens here.
     */
    private String timestamp;
    private String carrier;
    private String timeZone;
    private String clientId;

    public String getSessionToken() {
        return sessionToken;
    }

    /**
     * Each setter overwrites its field without checks, so the last call wins.
     */
    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getOsName() {
        return osName;
    }

    public void setOsName(String osName) {
        this.osName = osName;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getTimestamp() {
        return timestamp;
    }

    /**
     * Accepts any string, including null or one that is not in milliseconds.
     */
    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getCarrier() {
        return carrier;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }
}
