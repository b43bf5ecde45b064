/*
 * Builds the device registration, login state, registration, login, logout, account and alternate
 * login services and registers each one in the locator. Collaborators built elsewhere are fetched
 * with locator.get. The DeviceRegistrationService and LoginStateProvider built here are handed
 * straight to the constructors below, so those services share these two instances. Each service is
 * registered as soon as it is built, before the next one is created.
 */
package app.modules;

import app.storage.FileStore2;

import app.services.LoginStateProvider;
import app.services.AccountFileReader;

import app.sync.SyncScheduler;

import app.http.HeaderProvider;

import app.json5.JsonMapper;

import events.Dispatcher;

import app.registration.DeviceRegistration;
import app.auth2.AuthChecker;
import app.account.RegisterUserAction;
import app.account3.AccountCreateRequest;
import app.config2.SessionCache;
import app.config2.SessionDeleter;
import app.session2.SessionRequestAction;
import app.login.LoginService;
import app.login.RemoteLoginService;
import app.login.LoginManager;
import app.login.AlternateLoginManager;
import app.account4.LogoutRequest;
import app.account2.AccountManager;
import app.logout.LogoutUseCase;
import account.service.AccountLoader;
import account.service.AccountTokenHolder;
import app.account.request.PasswordResetRequest;
import app.account.request.PasswordChangeRequest;
import app.auth.credentials.AppIdProvider;
import app.http.StatusCheckedRequest;
import app.http.HttpClient;
import app.config3.FeatureFlags;
import app.errorlog.ErrorLogReporter;

import app.di.ComponentModule;
import app.di.ServiceLocator;

/**
 * Registers device registration, login, logout and account services. key and label are stored only
 * to be passed on to AlternateLoginManager.
 */
public class ConfigModule implements ComponentModule {

   private final String key;
   private final String label;

   public ConfigModule(String key, String label) {

      this.key = key;
      this.label = label;
   }

   @Override
   public void install(ServiceLocator locator) {

      // Built first because RegisterUserActionFactory, LoginManager and AlternateLoginManager receive this
      // same instance directly rather than through the locator.
      DeviceRegistration.DeviceRegistrationService deviceRegistrationService =
            new DeviceRegistration.DeviceRegistrationService(
                  locator.get(FileStore2.class),
                  locator.get(JsonMapper.class)
            );
      locator.register(deviceRegistrationService);


      // Combines the auth checker and the account file reader. Five services below receive this
      // same instance: the register factory, LoginManager, LogoutUseCase, AccountTokenHolder and
      // AlternateLoginManager.
      LoginStateProvider loginStateProvider =
            new LoginStateProvider(
                  locator.get(AuthChecker.class),
                  locator.get(AccountFileReader.class)
            );
      locator.register(loginStateProvider);


      RegisterUserAction.RegisterUserActionFactory registerUserActionFactory =
            new RegisterUserAction.RegisterUserActionFactory(
                  locator.get(AccountCreateRequest.class),
                  locator.get(SessionCache.class),
                  deviceRegistrationService,
                  loginStateProvider
            );
      locator.register(registerUserActionFactory);


      // Takes both the local and the remote login service together with the shared device
      // registration, session cache, login state and event dispatcher.
      LoginManager loginManager =
            new LoginManager(
                  locator.get(LoginService.class),
                  locator.get(RemoteLoginService.class),
                  deviceRegistrationService,
                  locator.get(SessionCache.class),
                  loginStateProvider,
                  locator.get(Dispatcher.class)
            );
      locator.register(loginManager);


      // Needs the sync scheduler and account manager besides the logout request, so logout can
      // reach sync and account state through them.
      LogoutUseCase logoutUseCase =
            new LogoutUseCase(
                  loginStateProvider,
                  locator.get(LogoutRequest.class),
                  locator.get(SyncScheduler.class),
                  locator.get(AccountManager.class),
                  locator.get(Dispatcher.class)
            );
      locator.register(logoutUseCase);


      // Only the password reset request is passed in; no shared instance from this module is used.
      AccountLoader.AccountLoaderFactory accountLoaderFactory =
            new AccountLoader.AccountLoaderFactory(
                  locator.get(PasswordResetRequest.class)
            );
      locator.register(accountLoaderFactory);


      // Pairs the password change request with the shared login state.
      AccountTokenHolder accountTokenHolder =
            new AccountTokenHolder(
                  locator.get(PasswordChangeRequest.class),
                  loginStateProvider
            );
      locator.register(accountTokenHolder);


      // AlternateLoginManager takes label before key, the reverse of this constructor's order. Both are
      // String, so swapping them still compiles.
      AlternateLoginManager loginFlow =
            new AlternateLoginManager(
                  locator.get(SessionRequestAction.class),
                  locator.get(AppIdProvider.class),
                  locator.get(SessionCache.class),
                  loginStateProvider,
                  locator.get(StatusCheckedRequest.StatusCheckedRequestFactory.class),
                  deviceRegistrationService,
                  locator.get(FeatureFlags.class),
                  locator.get(HttpClient.class),
                  locator.get(JsonMapper.class),
                  locator.get(Dispatcher.class),
                  locator.get(HeaderProvider.class),
                  locator.get(SessionDeleter.class),
                  locator.get(ErrorLogReporter.class),
                  label,
                  key
            );
      locator.register(loginFlow);

   }
}
