/*
 * Builds Result objects for boolean outcomes. A null throwable makes the constructor throw, and
 * the caught IllegalStateException becomes the failure instead.
 */
package result;

public abstract class BooleanResultFactory {
    public static Result failure(Throwable th) {
        try {
            return new Result(null, th);
        } catch (IllegalStateException e) {
            return failure(e);
        }
    }

    public static Result success(boolean z) {
        try {
            return new Result(Boolean.valueOf(z), null);
        } catch (IllegalStateException e) {
            return failure(e);
        }
    }
}
