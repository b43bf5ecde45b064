/*
 * Builds the token fetcher and the caching provider and registers both with the service locator.
 * The fetcher is registered first and is also passed straight into the provider, so both share one
 * instance; the provider's other collaborators must already be obtainable from the locator when
 * this runs.
 */
package token.auth;

import app.di.ComponentModule;
import app.di.ServiceLocator;
import app.http.HttpClient;
import app.model2.TokenWrapper;
import app.services.LoginStateProvider;
import app.ticket.summary.WalletLoader;
import app.util.ThrowableMapper;

import time.Clock;

/**
 * Module for registering token-related components.
 * Registers TokenFetcher and CachedTokenProvider for dependency injection.
 */
public class TokenComponentRegistrar implements ComponentModule {
    
    @Override
    public void registerComponents(ServiceLocator locator) {
        // The fetcher gets a new request factory of its own but the HTTP client shared through the
        // locator.
        TokenFetcher fetcher = new TokenFetcher(
                new TokenWrapper.TokenWrapperFactory(),
                (HttpClient) locator.get(HttpClient.class)
        );
        locator.register(fetcher);

        CachedTokenProvider provider = new CachedTokenProvider(
                fetcher,
                (JwtParser) locator.get(JwtParser.class),
                (Clock) locator.get(Clock.class),
                (LoginStateProvider) locator.get(LoginStateProvider.class),
                (WalletLoader) locator.get(WalletLoader.class),
                (ThrowableMapper) locator.get(ThrowableMapper.class)
        );
        locator.register(provider);
    }
}
