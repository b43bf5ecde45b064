/*
 * Wires the card API into the service locator. It takes the token provider, header provider and
 * request factory from the locator and combines them with the host, brand and scheme from
 * SdkConfig into one RequestExecutor. Only a CardApi built on that executor is added back.
 */
package network;

import app.di.ComponentModule;
import app.di.ServiceLocator;

import app.http.ErrorHandledRequest.ErrorHandledRequestFactory;
import app.http.HeaderProvider;

import token.auth.CachedTokenProvider;

import app.config.SdkConfig;

public class RequestComponentRegistrar implements ComponentModule {
  private final SdkConfig config;

  public RequestComponentRegistrar(SdkConfig config) {
    this.config = config;
  }

  @Override
  public void register(ServiceLocator serviceLocator) {
    CachedTokenProvider tokenProvider = (CachedTokenProvider) serviceLocator.get(
      CachedTokenProvider.class
    );

    HeaderProvider headerProvider = (HeaderProvider) serviceLocator.get(
      HeaderProvider.class
    );

    ErrorHandledRequestFactory transport = (ErrorHandledRequestFactory) serviceLocator.get(
      ErrorHandledRequestFactory.class
    );

    RequestExecutor sender = new RequestExecutor(
      tokenProvider,
      headerProvider,
      transport,
      config.getHostname(),
      config.getBrandId(),
      config.isSecureConnection()
    );

    // The executor itself is not added; callers reach it only through CardApi.
    serviceLocator.add(new CardApi(sender));
  }
}
