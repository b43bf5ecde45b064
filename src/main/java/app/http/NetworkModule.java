package app.http;

import H5.ComponentModule;
import H5.ServiceLocator;
import D5.HttpClient;
import app.session3.SessionRequestBuilder;
import app.util.LocaleProvider;
import z3.NetworkConfig;

public class NetworkModule implements ComponentModule {
    private final NetworkConfig config;

    public NetworkModule(NetworkConfig config) {
        this.config = config;
    }

    @Override
    public void configure(ServiceLocator registry) {
        // LocaleProvider and SessionRequestBuilder must already be registered, since they are read
        // before this module registers anything.
        LocaleProvider localeProvider = (LocaleProvider)registry.get(LocaleProvider.class);
        SessionRequestBuilder sessionRequestBuilder = (SessionRequestBuilder)registry.get(SessionRequestBuilder.class);
        SessionRequestProvider sessionRequestProvider = new SessionRequestProvider(localeProvider, this.config, sessionRequestBuilder);
        registry.register(sessionRequestProvider);
        // Each factory looks up HttpClient on its own. The two differ only in the callback their
        // requests use.
        StatusCheckedRequest.StatusCheckedRequestFactory statusCheckedRequestFactory = new StatusCheckedRequest.StatusCheckedRequestFactory((HttpClient)registry.get(HttpClient.class));
        ErrorHandledRequest.ErrorHandledRequestFactory errorHandledRequestFactory = new ErrorHandledRequest.ErrorHandledRequestFactory((HttpClient)registry.get(HttpClient.class));
        registry.register(statusCheckedRequestFactory);
        registry.register(errorHandledRequestFactory);
    }
}
