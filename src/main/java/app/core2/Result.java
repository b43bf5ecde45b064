package app.core2;

import app.base.Outcome;
import app.core.BaseError;

public class Result {
    private final Object value;
    private final BaseError error;

    private Result(Object value, BaseError error) {
        this.value = value;
        this.error = error;
    }

    public BaseError getError() {
        return error;
    }

    public Object getValue() {
        return value;
    }

    /**
     * True whenever the Outcome carried an error, whatever the value holds.
     */
    public boolean hasError() {
        return error != null;
    }

    Result(Outcome outcome) {
        this(outcome.getValue(), outcome.getError());
    }
}
