/*
 * Immutable bundle of token and HTTP collaborators plus the app version and server environment
 * strings, assembled by ClientConfigModule from locator lookups and device info.
 */
package app.setup;

import token.auth.CachedTokenProvider;

import app.http.ApiRequest;
import app.http.StatusCheckedRequest;

public class ClientConfig {
    private final CachedTokenProvider client;
    private final ApiRequest session;
    private final StatusCheckedRequest.StatusCheckedRequestFactory auth;
    private final String appVersion;
    private final String environment;

    /**
     * Package-private, so only code in app.setup can build one; the arguments are stored as given,
     * with no null checks.
     */
    ClientConfig(
            CachedTokenProvider client,
            ApiRequest session,
            StatusCheckedRequest.StatusCheckedRequestFactory auth,
            String appVersion,
            String environment
    ) {
        this.client = client;
        this.session = session;
        this.auth = auth;
        this.appVersion = appVersion;
        this.environment = environment;
    }
}
