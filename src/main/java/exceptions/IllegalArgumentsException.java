package exceptions;

/**
 * Thrown when a screen is started with missing or unusable arguments.
 */
public class IllegalArgumentsException extends IllegalArgumentException {

    public IllegalArgumentsException(String message) {
        super(message);
    }
}
