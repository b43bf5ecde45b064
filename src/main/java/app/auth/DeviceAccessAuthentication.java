/*
 * Error type in the "authentication.device.access" domain, always built with a code, message and
 * cause.
 */
package app.auth;

import app.core.BaseError;

public class DeviceAccessAuthentication extends BaseError {
    public static final Integer CODE_100 = 100;

    public static final Integer CODE_101 = 101;

    /**
     * Alias of CODE_100, not of CODE_101.
     */
    public static final Integer CODE_READ_FAILED = CODE_100;

    public DeviceAccessAuthentication(Integer num, String str, BaseError baseError) {
        super("authentication.device.access", num, str, baseError);
    }
}
