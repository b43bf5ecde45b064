package app.broker;

import app.network.HttpRequest;

/**
 * The broker endpoints: the HTTP method and the path after
 * {@code /edge/broker/enc/rest/V3.5/{brandId}/} of each request the broker stages send.
 */
public enum BrokerConfig {
    // Device registration: a fresh nonce, no app id; the broker issues the app id (AccountStore).
    DEVICE_REGISTER(HttpRequest.POST, "device/register"),
    // App credentials (app id + password) for a session token (TokenStore).
    DEVICE_LOGIN(HttpRequest.POST, "device/login"),
    // An edge token of the given type (app.http.HttpClient, used by the token fetchers).
    TOKEN(HttpRequest.POST, "token");

    private final HttpRequest method;
    private final String path;

    BrokerConfig(HttpRequest method, String path) {
        this.method = method;
        this.path = path;
    }

    public HttpRequest getMethod() {
        return method;
    }

    public String getPath() {
        return path;
    }
}
