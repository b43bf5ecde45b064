package app.endpoint;

import app.network.HttpRequest;

public enum ApiEndpoint {

    /**
     * The path is relative, with no leading slash, and keeps {brandId} as an unfilled template
     * segment.
     */
    EXTERNAL_AUTHENTICATION("edge/rider/api/v1/{brandId}/mobile/account/loginWithExternalToken",
            HttpRequest.POST)
    ;

    private final String path;
    private final HttpRequest method;

    ApiEndpoint(String path, HttpRequest method) {
        this.path = path;
        this.method = method;
    }

    public HttpRequest getMethod() {
        return method;
    }

    public String getPath() {
        return this.path;
    }
}
