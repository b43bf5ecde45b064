package app.error;

import app.core.BaseError;

/**
 * Errors of the login and the login state, under the "account.login" domain.
 */
public class ErrorInfo2 extends BaseError {

    public ErrorInfo2(Integer code, String message, BaseError cause) {
        super("account.login", code, message, cause);
    }
}
