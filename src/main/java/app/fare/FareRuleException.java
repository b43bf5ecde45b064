/*
 * Unchecked IllegalArgumentException subtype that carries a message about a fare rule.
 */
package app.fare;

public class FareRuleException extends IllegalArgumentException {

    public FareRuleException(String message) {
        super(message);
    }
}
