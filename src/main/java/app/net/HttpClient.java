package app.net;

import app.network.HttpRequest;

import java.util.Map;
import java.util.Set;

/**
 * High level network stack abstraction.
 */
public interface HttpClient {

    /**
     * A function to send an HTTP request.
     * @param url The HTTP destination.
     * @param httpMethod The HTTP method.
     * @param headers The HTTP request headers.
     * @param parameters The HTTP query parameters.
     * @param body The HTTP body to be posted.
     * @param httpResponseListener Receives the HTTP response or error.
     */
    void send(final String url,
              final HttpRequest httpMethod,
              final Map<String, Set<String>> parameters,
              final Map<String, String> headers,
              final byte[] body,
              final app.http.ResponseCallback httpResponseListener);
}
