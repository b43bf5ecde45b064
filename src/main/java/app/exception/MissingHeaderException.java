package app.exception;

/**
 * Thrown when a request lacks a header the HTTP client requires.
 */
public class MissingHeaderException extends RuntimeException {

    public MissingHeaderException(String message) {
        super(message);
    }
}
