package app.timing;

/**
 * Thrown when a usage period cannot be worked out from its rule.
 */
public class RangeException extends Exception {

    public RangeException(String message) {
        super(message);
    }
}
