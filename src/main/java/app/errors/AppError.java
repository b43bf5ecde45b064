package app.errors;

import app.core.BaseError;

/**
 * Errors of the brand data (the station list among it), under the "brand_data" domain.
 */
public class AppError extends BaseError {

    public static final Integer STATIONS_NOT_LOADED = 100;
    /** The stored ticket configuration could not be read. */
    public static final Integer METADATA_READ_FAILED = 101;

    public AppError(Integer code, String message, BaseError cause) {
        super("brand_data", code, message, cause);
    }

    public AppError(Integer code, BaseError cause) {
        this(code, null, cause);
    }
}
