/*
 * Immutable value holding eleven strings about the device, the app and the SDK. Each is set once
 * in the constructor and exposed by a getter, and nothing here checks or formats them.
 */
package app.logcontext;

/**
 * The device and app details sent with each error log record.
 */
public class LogContext {

    private final String platform;
    private final String osVersion;
    private final String deviceModel;
    private final String manufacturer;
    private final String appVersion;
    private final String appBuild;
    private final String sdkVersion;
    private final String appIdentifier;
    private final String locale;
    private final String timeZone;
    private final String sdkIdentifier;

    /**
     * All eleven parameters are Strings, so the compiler cannot catch two swapped arguments.
     * Callers must pass them in exactly this order, from platform to sdkIdentifier, and any of
     * them may be null because none is checked.
     */
    public LogContext(String platform, String osVersion, String deviceModel, String manufacturer, String appVersion, String appBuild, String sdkVersion, String appIdentifier, String locale, String timeZone, String sdkIdentifier) {
        this.platform = platform;
        this.osVersion = osVersion;
        this.deviceModel = deviceModel;
        this.manufacturer = manufacturer;
        this.appVersion = appVersion;
        this.appBuild = appBuild;
        this.sdkVersion = sdkVersion;
        this.appIdentifier = appIdentifier;
        this.locale = locale;
        this.timeZone = timeZone;
        this.sdkIdentifier = sdkIdentifier;
    }

    public String getPlatform() {
        return platform;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getAppBuild() {
        return appBuild;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getAppIdentifier() {
        return appIdentifier;
    }

    public String getLocale() {
        return locale;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public String getSdkIdentifier() {
        return sdkIdentifier;
    }
}
