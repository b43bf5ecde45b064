package app.exception;

/**
 * Thrown when the HTTP client's TLS socket factory cannot be set up.
 */
public class SslSetupException extends RuntimeException {

    public SslSetupException(String message, Throwable cause) {
        super(message, cause);
    }
}
