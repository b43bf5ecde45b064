package app.error;

import app.core.BaseError;

/**
 * Errors reading the stored account (account.txt), under the "account.access" domain.
 */
public class ReadError extends BaseError {

    public static final Integer READ_FAILED = 100;

    public ReadError(Integer code, String message, BaseError cause) {
        super("account.access", code, message, cause);
    }
}
