/*
 * The constants give the codes 100 to 107 that callers pass to the constructor. The constructor
 * fixes the domain, so the number alone separates the errors within it.
 */
package app.error;

import app.core.BaseError;

/**
 * Errors of the login and the login state, under the "account.login" domain.
 */
public class ErrorInfo2 extends BaseError {

    public static final Integer INVALID_CREDENTIALS = 100;
    public static final Integer USER_BLOCKED = 101;
    public static final Integer USER_SERVICE_ERROR = 102;
    public static final Integer ANOTHER_USER_LOGGED_IN = 103;
    public static final Integer TOKEN_SAVE_FAILED = 104;
    public static final Integer UNEXPECTED_SERVER_RESPONSE = 105;
    public static final Integer MISSING_DEVICE_SWITCH_INFO = 106;
    public static final Integer EXTERNAL_AUTHENTICATION_NOT_SUPPORTED = 107;

    /**
     * The codes only mean something together with the domain: ANOTHER_USER_LOGGED_IN is 103 here
     * but 104 in app.errors.ErrorInfo.
     */
    public ErrorInfo2(Integer code, String message, BaseError cause) {
        super("account.login", code, message, cause);
    }
}
