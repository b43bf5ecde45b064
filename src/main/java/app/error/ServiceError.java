package app.error;

import app.core.BaseError;

/**
 * Errors of the stored-value autoloads (AutoloadService, TopUpService and the autoload checks),
 * under the "stored_value.autoloads" domain.
 */
public class ServiceError extends BaseError {

    /** The code a failed autoload configuration download has when the brand has none (HTTP 404). */
    public static final Integer SOURCE_CODE = 404;

    /** The code that error becomes: autoload not configured. */
    public static final Integer TARGET_CODE = 196;

    public ServiceError(Integer code, BaseError cause) {
        super("stored_value.autoloads", code, cause);
    }

    public ServiceError(Integer code, String message, BaseError cause) {
        super("stored_value.autoloads", code, message, cause);
    }
}
