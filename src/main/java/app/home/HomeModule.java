package app.home;

import app.di.ComponentModule;
import app.di.ServiceLocator;

import app.http.HeadersProvider;

import app.http.StatusCheckedRequest;

import app.services.LoginStateProvider;

import app.ticket.summary.WalletLoader;

public class HomeModule implements ComponentModule {

    private final String host;
    private final String apiVersion;

    /**
     * Takes apiVersion before host, the reverse of HomeLoader's constructor; swapping the
     * arguments still compiles but builds a different URL.
     */
    public HomeModule(String apiVersion, String host) {
        this.apiVersion = apiVersion;
        this.host = host;
    }

    @Override
    public void configure(ServiceLocator locator) {
        StatusCheckedRequest.StatusCheckedRequestFactory httpClient = (StatusCheckedRequest.StatusCheckedRequestFactory) locator.get(StatusCheckedRequest.StatusCheckedRequestFactory.class);
        WalletLoader appIdSource = (WalletLoader) locator.get(WalletLoader.class);
        LoginStateProvider accountSource = (LoginStateProvider) locator.get(LoginStateProvider.class);
        HeadersProvider headersSource = (HeadersProvider) locator.get(HeadersProvider.class);
        HomeLoader loader = new HomeLoader(httpClient, appIdSource, accountSource, headersSource, host, apiVersion);
        locator.register(loader);
    }
}
