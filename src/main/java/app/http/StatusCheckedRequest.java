/*
 * Holds the path, options, headers, query parameters and payload for one HTTP call. When
 * dispatched, it sends them through the shared HttpClient with a StatusCallback, so the listener
 * receives an HttpError for both transport errors and out-of-range statuses. Instances come only
 * from the nested factory, which supplies the client.
 */
package app.http;

import app.network.HttpRequest;
import app.net.HttpClient;
import java.util.Map;

public class StatusCheckedRequest extends BaseRequest implements ApiRequest {

    private final HttpClient httpClient;
    private final String path;
    private final HttpRequest options;
    private final Map headers;
    private final Map queryParams;
    private final byte[] payload;

    private StatusCheckedRequest(HttpClient httpClient, String path, HttpRequest options, Map headers, Map queryParams, byte[] payload) {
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
        this.httpClient.send(this.path, this.options, this.queryParams, this.headers, this.payload, new StatusCallback(listener));
    }

    public static class StatusCheckedRequestFactory {

        private final HttpClient httpClient;

        public StatusCheckedRequestFactory(HttpClient httpClient) {
            this.httpClient = httpClient;
        }

        public StatusCheckedRequest create(String path, HttpRequest options, Map headers, Map query, byte[] payload) {
            return new StatusCheckedRequest(this.httpClient, path, options, headers, query, payload);
        }
    }
}
