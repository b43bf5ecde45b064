package app.error;

/**
 * The SDK's configuration data can't be used (ExpiryDateChecker: an expired or malformed expiry date).
 */
public class SdkConfigurationException extends Exception {

    public SdkConfigurationException(String message) {
        super(message);
    }

    public SdkConfigurationException(String message, Throwable cause) {
        super(message, cause);
    }
}
