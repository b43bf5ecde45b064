/*
 * Builds Result objects for fare rule sets. Passing null to either method yields a failure
 * wrapping the IllegalStateException the constructor throws.
 */
package result;

import app.fare.FareBlockRuleSet;

public abstract class KeyResultFactory {
    public static Result failure(Throwable th) {
        try {
            return new Result(null, th);
        } catch (IllegalStateException e) {
            return failure(e);
        }
    }

    public static Result success(FareBlockRuleSet fareBlockRuleSet) {
        try {
            return new Result(fareBlockRuleSet, null);
        } catch (IllegalStateException e) {
            return failure(e);
        }
    }
}
