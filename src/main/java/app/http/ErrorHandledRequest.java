/*
 * Holds the path, options, headers, query parameters and payload for one HTTP call. When
 * dispatched, it sends them through the shared HttpClient with an ErrorCallback, so the listener
 * receives any response as a value and only transport errors as HttpError. Instances come only
 * from the nested factory, which supplies the client.
 */
package app.http;

import app.network.HttpRequest;
import app.net.HttpClient;
import java.util.Map;

public class ErrorHandledRequest extends BaseRequest implements ApiRequest {

    private final HttpClient httpClient;
    private final String path;
    private final HttpRequest options;
    private final Map headers;
    private final Map queryParams;
    private final byte[] payload;

    private ErrorHandledRequest(HttpClient httpClient, String path, HttpRequest options, Map headers, Map queryParams, byte[] payload) {
        this.httpClient = httpClient;
        this.path = path;
        this.options = options;
        this.headers = headers;
        this.queryParams = queryParams;
        this.payload = payload;
    }

    @Override
    protected void dispatch(ResultListener listener) {
        // HttpClient.send takes the query parameters before the headers, the reverse of the order
        // used by the constructor and the factory.
        this.httpClient.send(this.path, this.options, this.queryParams, this.headers, this.payload, new ErrorCallback(listener));
    }

    public static class ErrorHandledRequestFactory {

        private final HttpClient httpClient;

        public ErrorHandledRequestFactory(HttpClient httpClient) {
            this.httpClient = httpClient;
        }

        public ErrorHandledRequest create(String path, HttpRequest options, Map headers, Map query, byte[] payload) {
            return new ErrorHandledRequest(this.httpClient, path, options, headers, query, payload);
        }
    }
}
