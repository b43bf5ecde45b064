package app.result;

import app.core.BaseError;

/**
 * The SDK's result of an operation: a value, or the error that stopped it. Success and failure are
 * told apart by the error alone; the value may be null either way.
 */
public class Result<V, E extends BaseError> {
    private final V value;
    private final E error;
    // Milliseconds the operation spent on the backend (purchase and sync steps add theirs up), or null.
    private final Long backendTime;

    public Result(V value, E error) {
        this(value, error, null);
    }

    public Result(V value, E error, Long backendTime) {
        this.value = value;
        this.error = error;
        this.backendTime = backendTime;
    }

    public V getValue() {
        return value;
    }

    public V getData() {
        return value;
    }

    /**
     * The value; a failure throws IllegalStateException with the error's description instead.
     */
    public V getOrThrow() {
        if (error != null) {
            throw new IllegalStateException(error.getRecursiveErrorDescription());
        }
        return value;
    }

    public E getError() {
        return error;
    }

    public E getException() {
        return error;
    }

    public Long getBackendTime() {
        return backendTime;
    }

    public Long getElapsedMillis() {
        return backendTime;
    }

    public Long getBalance() {
        return backendTime;
    }

    public boolean isFailure() {
        return error != null;
    }

    public boolean isError() {
        return error != null;
    }

    public boolean hasError() {
        return error != null;
    }

    public boolean hasFailed() {
        return error != null;
    }

    public boolean isSuccess() {
        return error == null;
    }
}
