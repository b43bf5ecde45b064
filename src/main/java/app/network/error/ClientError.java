/*
 * Client-side HTTP errors under the network.http.client domain, with a factory for HTTPS
 * certificate failures.
 */
package app.network.error;

import app.core.BaseError;

public class ClientError
        extends BaseError {

    public static final Integer errorCode100 = 100;
    public static final Integer certificateFailureCode = 755;


    public ClientError(int errorCode, String errorText, BaseError exception) {
        super("network.http.client", errorCode, errorText, exception);
    }

    /**
     * Uses code 755, the same value HttpError.certificateFailureCode holds, with a fixed message.
     */
    public static ClientError certificateFailure(BaseError error) {
        return new ClientError(
                certificateFailureCode,
                "HTTPS certificate validation failure",
                error
        );
    }

}
