package validation;

/**
 * A value that cannot be validated, such as a card number with a non-digit.
 */
public class ValidationException extends Exception {

    public ValidationException(String message) {
        super(message);
    }
}
