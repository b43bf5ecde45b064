package app.device;

import app.result.Result;

/**
 * Identifiers of this run of the app on this device, as the error log sends them.
 */
public interface DeviceInfo {

    String getSessionId();

    /**
     * A name-based UUID string for value in the namespace (a UUID string): the same pair always
     * gives the same UUID. A namespace that is not a UUID gives a "uuid" error.
     */
    Result generate(String namespace, String value);
}
