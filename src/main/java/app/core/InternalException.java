/*
 * Builds BaseError values tagged "internal" with code 100, prefixing the message with the given
 * class's full name, so a class app.Foo and "timeout" give "app.Foo: timeout".
 */
package app.core;

public class InternalException extends BaseError {

    public static final Integer INTERNAL_ERROR_CODE = 100;

    public InternalException(Class internalErrorClass, String message) {
        this(internalErrorClass, message, null);
    }

    public InternalException(Class internalErrorClass, String message, BaseError cause) {
        super("internal", INTERNAL_ERROR_CODE, internalErrorClass.getName() + ": " + message, cause);
    }
}
