/*
 * Abstract BaseError subtype built with both superclass arguments null, holding a shared default
 * limit of 100.
 */
package app.base;

import app.core.BaseError;

public abstract class BaseConfiguration extends BaseError {

    public static final Integer DEFAULT_LIMIT = 100;

    protected BaseConfiguration() {
        super(null, null);
    }
}
