/*
 * Error type in the reset domain. The constructor's limit argument is passed to BaseError in the
 * position of the error number.
 */
package app.commands;

import app.core.BaseError;

public class ResetCommand extends BaseError {
    public static final Integer DEFAULT_LIMIT = 100;

    public ResetCommand(Integer limit, String description, BaseError nestedError) {
        super("reset", limit, description, nestedError);
    }
}
