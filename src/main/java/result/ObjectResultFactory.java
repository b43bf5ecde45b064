/*
 * Builds Result objects for validation failures. A null argument to success or failure returns a
 * failure holding the constructor's IllegalStateException.
 */
package result;

import validation.ValidationFailure;

public abstract class ObjectResultFactory {
    public static Result failure(Throwable th) {
        try {
            return new Result(null, th);
        } catch (IllegalStateException e) {
            return failure(e);
        }
    }

    public static Result success(ValidationFailure validationFailure) {
        try {
            return new Result(validationFailure, null);
        } catch (IllegalStateException e) {
            return failure(e);
        }
    }
}
