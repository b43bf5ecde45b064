/*
 * Error type in the "authentication.token.access" domain; both constructors pass that fixed domain
 * string with the given code and message, and one also passes a cause.
 */
package app.auth;

import app.core.BaseError;

public class AuthenticationTokenAccess extends BaseError {
    public static final Integer CODE_100 = 100;

    public static final Integer CODE_101 = 101;

    public static final Integer CODE_103 = 103;

    public static final Integer CODE_104 = 104;

    /**
     * Alias of CODE_101, so both names hold the same value.
     */
    public static final Integer CODE_READ_FAILED = CODE_101;

    public static final Integer UPDATE_FAILED = CODE_103;

    public AuthenticationTokenAccess(Integer num, String str) {
        super("authentication.token.access", num, str);
    }

    public AuthenticationTokenAccess(Integer num, String str, BaseError baseError) {
        super("authentication.token.access", num, str, baseError);
    }
}
