/*
 * Wraps a code, text and optional cause in a BaseError under the network.http.eta domain.
 */
package app.network.error;

import app.core.BaseError;

public class EtaError extends BaseError {

    public EtaError(Integer errorCode, String errorText, BaseError exception) {
        super("network.http.eta", errorCode, errorText, exception);
    }

}
