package app.errors;

import app.core.BaseError;

/**
 * Errors of the session access check (AuthChecker), under the "authentication.access" domain.
 */
public class CodedError extends BaseError {

    public CodedError(Integer code, String message, BaseError cause) {
        super("authentication.access", code, message, cause);
    }
}
