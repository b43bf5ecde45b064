package network;

import services.ComponentModule;
import services.ServiceLocator;

import app.http.ErrorHandledRequest.ErrorHandledRequestFactory;
import app.http.HeaderProvider;

import token.auth.CachedTokenProvider;

import settings.NetworkConfig;

public class RequestComponentRegistrar implements ComponentModule {
  private final NetworkConfig config;

  public RequestComponentRegistrar(NetworkConfig config) {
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
      config.getBrandId()
    );

    // Only CardApi is added; RequestExecutor is reachable only through it.
    serviceLocator.add(new CardApi(sender));
  }
}
