/*
 * Wires the account, session and ticket-storage objects into the service locator. It fetches the
 * shared file store and JSON mapper and builds one SessionCache on a token reader, an update
 * service and a settings updater that reuse them. It then builds the account objects that depend
 * on that cache. Several instances are both bound and passed straight into later constructors, so
 * the locator and those consumers share the same objects. Lookups run in statement order, so
 * anything fetched with get has to be bound before it is fetched.
 */
package app.config2;

import app.di.ComponentModule;
import app.di.ServiceLocator;

import app.account2.AccountManager;
import app.auth.credentials.AuthTokenReader;
import app.auth2.AuthChecker;
import app.config3.FeatureFlags;
import app.credentials.AppCredentialDeleter;
import app.credentials.AuthTokenDeleter;
import app.credentials2.SettingsUpdater;
import app.credentials2.UpdateService;
import app.delete.LocalTicketDeleter;
import app.devicereset.DeviceResetInteractor;
import app.injection.TicketStorageInfo;
import app.json5.JsonMapper;
import app.remote.CardRepository;
import app.services.AccountFileReader;
import app.storage.FileStore2;
import app.topup.CachedTopUpState;
import events.Dispatcher;

public class AppModule implements ComponentModule {
    @Override
    public void register(ServiceLocator serviceLocator) {
        FileStore2 fileStore2 = (FileStore2) serviceLocator.get(FileStore2.class);
        JsonMapper jsonMapper = (JsonMapper) serviceLocator.get(JsonMapper.class);
        AuthTokenReader authTokenReader = new AuthTokenReader(fileStore2, jsonMapper);
        UpdateService updateService = new UpdateService(fileStore2, jsonMapper);
        // The same reader and update service go to the cache directly and inside the
        // SettingsUpdater, so both write paths work on the same stores.
        SessionCache sessionCache = new SessionCache(authTokenReader, updateService, new SettingsUpdater(authTokenReader, updateService), new AuthTokenDeleter(fileStore2));
        serviceLocator.bind(sessionCache);
        LocalTicketDeleter localTicketDeleter = new LocalTicketDeleter(fileStore2, (TicketStorageInfo) serviceLocator.get(TicketStorageInfo.class));
        serviceLocator.bind(localTicketDeleter);
        AccountFileReader accountFileReader = new AccountFileReader(fileStore2, jsonMapper);
        serviceLocator.bind(accountFileReader);
        CachedTopUpState cachedTopUpState = new CachedTopUpState();
        serviceLocator.bind(cachedTopUpState);
        AccountManager accountManager = new AccountManager(fileStore2, localTicketDeleter, (CardRepository) serviceLocator.get(CardRepository.class), sessionCache, cachedTopUpState);
        serviceLocator.bind(accountManager);
        serviceLocator.bind(new SessionDeleter(sessionCache, accountFileReader, accountManager, (Dispatcher) serviceLocator.get(Dispatcher.class)));
        serviceLocator.bind(new AuthChecker(sessionCache, accountFileReader, accountManager, (Dispatcher) serviceLocator.get(Dispatcher.class)));
        // AccountManager is fetched back from the locator after being bound just above.
        // AppCredentialDeleter is only looked up here; StorageModule is where the shown code binds
        // one.
        serviceLocator.bind(new DeviceResetInteractor((AppCredentialDeleter) serviceLocator.get(AppCredentialDeleter.class), (AccountManager) serviceLocator.get(AccountManager.class), (FeatureFlags) serviceLocator.get(FeatureFlags.class)));
    }
}
