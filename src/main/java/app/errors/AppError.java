package app.errors;

import app.core.BaseError;

/**
 * Errors of the brand data (the station list among it), under the "brand_data" domain.
 */
public class AppError extends BaseError {

    public static final Integer STATIONS_NOT_LOADED = 100;

    public AppError(Integer code, String message, BaseError cause) {
        super("brand_data", code, message, cause);
    }
}
