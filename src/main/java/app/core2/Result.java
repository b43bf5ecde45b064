/*
 * Wraps an app.result.Result as a value and an error; getValue and getResponse return the same
 * field, and hasError and hasFailed both test the error for null.
 */
package app.core2;

import app.core.BaseError;

public class Result<T> {
    private final T value;
    private final BaseError error;

    private Result(T value, BaseError error) {
        this.value = value;
        this.error = error;
    }

    public BaseError getError() {
        return error;
    }

    public T getValue() {
        return value;
    }

    public T getResponse() {
        return value;
    }

    /**
     * True whenever the result carried an error, whatever the value holds.
     */
    public boolean hasError() {
        return error != null;
    }

    public boolean hasFailed() {
        return error != null;
    }

    /**
     * Value and error are copied as given, so both may be set at once.
     */
    public Result(app.result.Result<? extends T, ?> result) {
        this(result.getValue(), result.getError());
    }
}
