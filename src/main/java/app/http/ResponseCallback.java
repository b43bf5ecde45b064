/*
 * Receives the outcome of an HTTP send: either a response or a BaseError.
 */
package app.http;

import app.network.HttpResponse;
import app.core.BaseError;

public interface ResponseCallback {
    void onSuccess(HttpResponse response);
    void onError(BaseError error);
}
