package errors;

/**
 * Unchecked, so it propagates without throws clauses.
 */
public class SdkRuntimeException extends RuntimeException {

    public SdkRuntimeException(String message) {
        super(message);
    }

    public SdkRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }
}
