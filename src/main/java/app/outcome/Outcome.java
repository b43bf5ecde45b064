/*
 * Holds a string value and an error, where hasError tells a failed Outcome from a successful one.
 */
package app.outcome;

import app.core.BaseError;

public class Outcome {

    private final String value;
    private final BaseError error;

    Outcome(String body, BaseError error) {
        this.value = body;
        this.error = error;
    }

    public BaseError getError() {
        return error;
    }

    public String getValue() {
        return value;
    }

    public boolean hasError() {
        return error != null;
    }
}
