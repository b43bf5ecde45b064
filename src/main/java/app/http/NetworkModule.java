/*
 * Registers the request helpers for the HTTP layer. One is a SessionRequestProvider built from the
 * locator's LocaleProvider and SessionRequestBuilder plus the SDK config. The other two are
 * request factories that both use the locator's HttpClient: one checks status codes and one does
 * not.
 */
package app.http;

import app.di.ComponentModule;
import app.di.ServiceLocator;
import app.net.HttpClient;
import app.session3.SessionRequestBuilder;
import app.util.LocaleProvider;
import app.config.SdkConfig;

public class NetworkModule implements ComponentModule {
    private final SdkConfig config;

    public NetworkModule(SdkConfig config) {
        this.config = config;
    }

    @Override
    public void configure(ServiceLocator registry) {
        // These lookups happen inside configure, so LocaleProvider, SessionRequestBuilder and
        // HttpClient must already be resolvable in the registry.
        LocaleProvider localeProvider = (LocaleProvider)registry.get(LocaleProvider.class);
        SessionRequestBuilder sessionRequestBuilder = (SessionRequestBuilder)registry.get(SessionRequestBuilder.class);
        SessionRequestProvider sessionRequestProvider = new SessionRequestProvider(localeProvider, this.config, sessionRequestBuilder);
        registry.register(sessionRequestProvider);
        StatusCheckedRequest.StatusCheckedRequestFactory statusCheckedRequestFactory = new StatusCheckedRequest.StatusCheckedRequestFactory((HttpClient)registry.get(HttpClient.class));
        ErrorHandledRequest.ErrorHandledRequestFactory errorHandledRequestFactory = new ErrorHandledRequest.ErrorHandledRequestFactory((HttpClient)registry.get(HttpClient.class));
        registry.register(statusCheckedRequestFactory);
        registry.register(errorHandledRequestFactory);
    }
}
