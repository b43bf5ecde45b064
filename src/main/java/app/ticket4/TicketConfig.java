package app.ticket4;

import app.network.HttpRequest;

/**
 * How a cached document is requested: the HTTP method of the download.
 */
public class TicketConfig {
    private final HttpRequest request;

    public TicketConfig(HttpRequest request) {
        this.request = request;
    }

    /** A plain GET. */
    public static TicketConfig defaultConfig() {
        return new TicketConfig(HttpRequest.GET);
    }

    public HttpRequest getRequest() {
        return request;
    }
}
