package app.http;

import F3.HttpResponse;
import K2.BaseError;

/**
 * Receives either a completed HTTP response or a transport-level error.
 */
public interface ResponseCallback {
    void onSuccess(HttpResponse response);
    void onError(BaseError error);
}
