/*
 * Encryption-layer errors under the network.http.encryption domain.
 */
package app.network.error;

import app.core.BaseError;

public class EncryptionError
        extends BaseError {

    public static final Integer errorCode101 = 101;

    public EncryptionError(Integer errorCode, String errorText, BaseError exception) {
        super("network.http.encryption", errorCode, errorText, exception);
    }

    /**
     * Null text, so only code 101 and the cause describe the failure.
     */
    public static BaseError wrapCode101(BaseError exception) {
        return new EncryptionError(errorCode101, null, exception);
    }

    /**
     * Code 200 with a fixed text, matching the BrokerError factory of the same name.
     */
    public static BaseError underlyingNetworkError(BaseError exception) {
        return new EncryptionError(200, "Underlying network error.", exception);
    }

}
