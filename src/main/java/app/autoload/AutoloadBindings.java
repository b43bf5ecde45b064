/*
 * Registers the autoload service in the service locator. configure pulls the token provider,
 * header provider, request factory and JSON mapper that are already held there. It builds a
 * request sender from them plus the host, brand and secure flag taken from the config passed in at
 * construction. It then adds one AutoloadService wrapping that sender, the mapper and a new
 * ErrorMapper.
 */
package app.autoload;

import app.config.SdkConfig;
import app.di.ComponentModule;
import app.di.ServiceLocator;
import app.http.HeaderProvider;
import app.http.ErrorHandledRequest;
import app.json5.JsonMapper;
import token.auth.CachedTokenProvider;

public class AutoloadBindings implements ComponentModule {
  private final SdkConfig config;

  public AutoloadBindings(SdkConfig appConfig) {
    config = appConfig;
  }

  @Override
  public void configure(ServiceLocator serviceLocator) {
    // CachedTokenProvider, HeaderProvider and ErrorHandledRequest.ErrorHandledRequestFactory must
    // already be in the locator. Hostname, brandId and the secure flag are read once, at configure
    // time.
    AutoloadRequestSender autoloadRequestSender = new AutoloadRequestSender((CachedTokenProvider) serviceLocator.get(CachedTokenProvider.class), (HeaderProvider) serviceLocator.get(HeaderProvider.class), (ErrorHandledRequest.ErrorHandledRequestFactory) serviceLocator.get(ErrorHandledRequest.ErrorHandledRequestFactory.class), config.getHostname(), config.getBrandId(), config.useHttps());
    ErrorMapper autoloadErrorMapper = new ErrorMapper();
    serviceLocator.add(new AutoloadService(autoloadRequestSender, (JsonMapper) serviceLocator.get(JsonMapper.class), autoloadErrorMapper));
  }
}
