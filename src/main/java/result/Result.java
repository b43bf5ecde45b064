/*
 * Holds either a value or a throwable, never both and never neither; the constructor enforces this
 * by throwing IllegalStateException. Because of that rule, exactly one of isSuccess and isFailure
 * is true for any instance. Equality and hashing use both fields. map passes a value through a
 * transform and carries failures over unchanged.
 */
package result;

import java.util.Objects;

public class Result {
    private final Throwable exception;
    private final Object value;

    public interface Transform {
        Object apply(Object obj);
    }

    /**
     * Package-private, so instances come from the result factories in this package or from map.
     */
    Result(Object obj, Throwable th) {
        this.value = obj;
        this.exception = th;
        if (this.value == null && this.exception == null) {
            throw new IllegalStateException("Value and exception cannot both be null");
        }
        if (this.value != null && this.exception != null) {
            throw new IllegalStateException("Value and exception cannot both be defined");
        }
    }

    public Throwable getException() {
        return this.exception;
    }

    public Object getValue() {
        return this.value;
    }

    public Object getOrThrow() throws Throwable {
        if (isSuccess()) {
            return this.value;
        }
        throw this.exception;
    }

    public boolean isFailure() {
        return this.value == null && this.exception != null;
    }

    public boolean isSuccess() {
        return (this.value == null || this.exception != null) ? false : true;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && getClass() == obj.getClass()) {
            Result result = (Result) obj;
            return Objects.equals(this.value, result.value) && Objects.equals(this.exception, result.exception);
        }
        return false;
    }

    /**
     * If the transform returns null, the new Result's constructor throws IllegalStateException out
     * of map instead of producing a failure.
     */
    public Result map(Transform transform) {
        return isSuccess() ? new Result(transform.apply(this.value), null) : new Result(null, this.exception);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.value, this.exception);
    }

    @Override
    public String toString() {
        if (isSuccess()) {
            return "Success(" + this.value.toString() + ")";
        }
        if (isFailure()) {
            return "Failure(" + this.exception.toString() + ")";
        }
        return "It should not be possible to get here";
    }
}
