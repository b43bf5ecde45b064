package app.network;

import java.util.Map;

/**
 * A received HTTP response: headers, the whole body and the status code.
 */
public class HttpResponse {

    private final Map<String, String> headers;
    private final byte[] body;
    private final int statusCode;

    public HttpResponse(Map<String, String> headers, byte[] body, int statusCode) {
        this.headers = headers;
        this.body = body;
        this.statusCode = statusCode;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public byte[] getBody() {
        return body;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
