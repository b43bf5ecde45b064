/*
 * BaseError subclass that fixes the first constructor argument to "sdk.info" and passes the code,
 * message and cause through unchanged.
 */
package sdk.error;

import app.core.BaseError;

public class SdkInfoError extends BaseError {

    public SdkInfoError(final Integer code,
                        final String message,
                        final BaseError cause) {
        super("sdk.info",
                code,
                message,
                cause);
    }
}
