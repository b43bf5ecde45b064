/*
 * Wraps a code, text and optional cause in a BaseError under the network.http.aeg domain.
 */
package app.network.error;

import app.core.BaseError;

public class AegError extends BaseError {

    public AegError(Integer errorCode, String errorText, BaseError exception) {
        super("network.http.aeg", errorCode, errorText, exception);
    }

}
