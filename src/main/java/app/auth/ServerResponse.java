package app.auth;

/**
 * The server's verdict on a login: the reason ("SUCCESS", "FAILED_ACCOUNT_ASSIGNED_TO_ANOTHER_DEVICE",
 * ...) and, for the latter, the device switch information.
 */
public class ServerResponse {

    private final String reason;
    private final DeviceSwitchInfo deviceSwitchInfo;

    public ServerResponse(String reason, DeviceSwitchInfo deviceSwitchInfo) {
        this.reason = reason;
        this.deviceSwitchInfo = deviceSwitchInfo;
    }

    public String getReason() {
        return reason;
    }

    public DeviceSwitchInfo getDeviceSwitchInfo() {
        return deviceSwitchInfo;
    }
}
