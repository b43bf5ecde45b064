/*
 * Error whose category is always "fatal"; fatalCode holds the value 100.
 */
package app.errors;

import app.core.BaseError;

public class FatalError extends BaseError {

    public static final Integer fatalCode = 100;

    public FatalError(final Integer code, final String message, final BaseError error) {
        super("fatal", code, message, error);
    }

}
