package app.uuid;

import app.core.BaseError;

/**
 * Error in the "uuid" domain.
 */
public class UuidRequest extends BaseError {
    private UuidRequest(Integer errorCode, BaseError cause) {
        super("uuid", errorCode, cause);
    }

    /**
     * Always uses error code 900 and wraps the given cause.
     */
    public static BaseError create(BaseError cause) {
        return new UuidRequest(900, cause);
    }
}
