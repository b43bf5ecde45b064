/*
 * Error type in the common.refresh domain that passes its number, description and nested error on
 * to BaseError.
 */
package app.commands;

import app.core.BaseError;

public class RefreshCommand extends BaseError {
    public RefreshCommand(Integer errorNumber, String description, BaseError nestedError) {
        super("common.refresh", errorNumber, description, nestedError);
    }
}
