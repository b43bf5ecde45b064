/*
 * Predicate that decides whether a rule covers an instant given in epoch milliseconds.
 */
package app.fare;

public interface DateRule {
    boolean appliesTo(long timeMillis);
}
