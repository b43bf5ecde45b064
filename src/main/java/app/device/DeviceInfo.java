package app.device;

/**
 * Identifiers of this run of the app on this device, as the error log sends them.
 */
public interface DeviceInfo {

    String getSessionId();
}
