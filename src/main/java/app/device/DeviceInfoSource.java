package app.device;

import app.result.Result;

/**
 * Device and app details (AndroidDeviceInfo), as SessionRequestBuilder sends them with every
 * request.
 */
public interface DeviceInfoSource {

    Platform getPlatform();

    String getOsVersion();

    String getAppVersionCode();

    String getServerEnvironment();

    String getDeviceModel();

    String getManufacturer();

    String getDeviceType();

    String getPackageName();

    String getAppName();

    String getUserAgent();

    String getBrandId();

    String getAppVersionName();

    /**
     * The device id as the value.
     */
    Result getDeviceConfig();
}
