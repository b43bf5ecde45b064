/*
 * Error type in the "authentication.device" domain, always built with a code, message and cause.
 */
package app.auth;

import app.core.BaseError;

public class DeviceAuthentication extends BaseError {
    public static final Integer CODE_100 = 100;

    public DeviceAuthentication(Integer num, String str, BaseError baseError) {
        super("authentication.device", num, str, baseError);
    }
}
