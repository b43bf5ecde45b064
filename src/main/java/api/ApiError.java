package api;

import app.core.BaseError;

/**
 * Errors of the messaging service (the main message of the home screen), under the "messaging"
 * domain.
 */
public class ApiError extends BaseError {

    public static final Integer NOT_FOUND = 100;

    public ApiError(Integer code, String message, BaseError cause) {
        super("messaging", code, message, cause);
    }
}
