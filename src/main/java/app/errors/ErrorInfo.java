package app.errors;

import app.core.BaseError;

/**
 * Errors of the user account (creation, logout, the login checks of the account services), under
 * the "account" domain.
 */
public class ErrorInfo extends BaseError {

    public static final Integer NOT_LOGGED_IN = 100;
    public static final Integer INVALID_EMAIL = 101;
    public static final Integer WEAK_PASSWORD = 102;
    public static final Integer ACCOUNT_EXISTS = 103;
    public static final Integer ANOTHER_USER_LOGGED_IN = 104;

    public ErrorInfo(Integer code, String message, BaseError cause) {
        super("account", code, message, cause);
    }
}
