/*
 * Error type in the "authentication.token" domain, always built with a code, message and cause.
 */
package app.auth;

import app.core.BaseError;

public class AuthenticationToken extends BaseError {
    public static final Integer CODE_100 = 100;

    public AuthenticationToken(Integer num, String str, BaseError baseError) {
        super("authentication.token", num, str, baseError);
    }
}
