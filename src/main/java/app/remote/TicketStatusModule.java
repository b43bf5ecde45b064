/*
 * Builds a Fetcher.FetcherFactory around the locator's BarcodeClient and an AccountLoader that
 * uses it, then registers only the loader.
 */
package app.remote;

import app.config3.FeatureFlags;
import app.services.LoginStateProvider;
import barcode.BarcodeClient;
import app.di.ComponentModule;
import app.di.ServiceLocator;
import app.outcome.Fetcher;

public class TicketStatusModule implements ComponentModule {

  @Override
  public void configure(ServiceLocator serviceLocator) {
    // The factory is not registered, so it is reachable only through AccountLoader.
    Fetcher.FetcherFactory responseMapper = new Fetcher.FetcherFactory(
            (BarcodeClient) serviceLocator.get(BarcodeClient.class));
    // Needs LoginStateProvider, CardRepository and FeatureFlags already available from the
    // locator.
    AccountLoader loader = new AccountLoader(
            (LoginStateProvider) serviceLocator.get(LoginStateProvider.class),
            (CardRepository) serviceLocator.get(CardRepository.class),
            responseMapper,
            (FeatureFlags) serviceLocator.get(FeatureFlags.class)
    );
    serviceLocator.register(loader);
  }
}
