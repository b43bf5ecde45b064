package app.autoload;

import app.config.AppConfig;
import app.di.ComponentModule;
import app.di.ServiceLocator;
import app.http.ApiRequest;
import app.http.ErrorHandledRequest;
import app.json5.JsonMapper;
import token.auth.CachedTokenProvider;

public class AutoloadBindings implements ComponentModule {
  private final AppConfig config;

  public AutoloadBindings(AppConfig appConfig) {
    config = appConfig;
  }

  @Override
  public void configure(ServiceLocator serviceLocator) {
    // CachedTokenProvider, ApiRequest and ErrorHandledRequest.Factory must already be in the
    // locator. Hostname and brandId are read once, at configure time.
    AutoloadRequestSender autoloadRequestSender = new AutoloadRequestSender((CachedTokenProvider) serviceLocator.get(CachedTokenProvider.class), (ApiRequest) serviceLocator.get(ApiRequest.class), (ErrorHandledRequest.Factory) serviceLocator.get(ErrorHandledRequest.Factory.class), config.getHostname(), config.getBrandId());
    ErrorMapper autoloadErrorMapper = new ErrorMapper();
    // Only AutoloadService is registered, and the sender and mapper exist only inside it.
    serviceLocator.add(new AutoloadService(autoloadRequestSender, (JsonMapper) serviceLocator.get(JsonMapper.class), autoloadErrorMapper));
  }
}
