package exceptions;

import errors.SdkRuntimeException;

/**
 * Thrown by a screen whose arguments name no SDK instance that is still alive (for example after
 * the process was restarted); the screen then shows its error state instead.
 */
public class SdkUnavailableException extends SdkRuntimeException {

    public SdkUnavailableException(String message) {
        super(message);
    }
}
