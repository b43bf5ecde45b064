package app.error;

import app.core.BaseError;

/**
 * Errors of the rewards services, under the "rewards" domain.
 */
public class ErrorMessage extends BaseError {

    public static final Integer ENTITLEMENT_REQUIRED = 100;

    public ErrorMessage(Integer code, String message) {
        super("rewards", code, message, null);
    }
}
