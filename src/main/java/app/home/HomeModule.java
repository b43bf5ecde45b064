/*
 * Builds a HomeLoader and registers it with the service locator. It uses the request factory, app
 * id source, login state provider and header provider, each looked up in the locator by class. It
 * adds the host, API version and scheme flag passed to the constructor.
 */
package app.home;

import app.di.ComponentModule;
import app.di.ServiceLocator;

import app.http.HeaderProvider;

import app.http.StatusCheckedRequest;

import app.services.LoginStateProvider;

import app.ticket.summary.WalletLoader;

public class HomeModule implements ComponentModule {

    private final String host;
    private final String apiVersion;
    private final boolean secure;

    /**
     * The argument order differs from HomeLoader's constructor, which takes host before
     * apiVersion, so both are mapped by name in configure.
     */
    public HomeModule(String apiVersion, String host, boolean secure) {
        this.apiVersion = apiVersion;
        this.host = host;
        this.secure = secure;
    }

    @Override
    public void configure(ServiceLocator locator) {
        StatusCheckedRequest.StatusCheckedRequestFactory httpClient = (StatusCheckedRequest.StatusCheckedRequestFactory) locator.get(StatusCheckedRequest.StatusCheckedRequestFactory.class);
        WalletLoader appIdSource = (WalletLoader) locator.get(WalletLoader.class);
        LoginStateProvider accountSource = (LoginStateProvider) locator.get(LoginStateProvider.class);
        HeaderProvider headersSource = (HeaderProvider) locator.get(HeaderProvider.class);
        HomeLoader loader = new HomeLoader(httpClient, appIdSource, accountSource, headersSource, host, apiVersion, secure);
        locator.register(loader);
    }
}
