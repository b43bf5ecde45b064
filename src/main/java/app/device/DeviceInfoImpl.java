package app.device;

import java.util.UUID;

public class DeviceInfoImpl implements DeviceInfo {

    // One id per instance; ServicesModule keeps one instance for the life of the SDK.
    private final String sessionId = UUID.randomUUID().toString();

    @Override
    public String getSessionId() {
        return sessionId;
    }
}
