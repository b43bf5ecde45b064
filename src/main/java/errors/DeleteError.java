package errors;

import app.core.BaseError;

/**
 * Errors of deleting an expired session (SessionDeleter), under the "authentication.session"
 * domain.
 */
public class DeleteError extends BaseError {

    public static final Integer DELETE_FAILED = 100;

    public DeleteError(Integer code, String message, BaseError cause) {
        super("authentication.session", code, message, cause);
    }
}
