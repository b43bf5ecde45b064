/*
 * Defines an error type fixed to the "error.logging" domain, built with a caller-supplied reason
 * code.
 */
package app.error;

import app.core.BaseError;

// Error of the "error.logging" domain
public class LoggingError extends BaseError {
    public static final Integer LOGGING_CODE = 100;

    public LoggingError(Integer reasonCode) {
        super("error.logging", reasonCode);
    }

}
