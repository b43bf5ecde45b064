/*
 * Registers the app credential helpers, all built on the one SecureStorage taken from the locator.
 * The id and password providers are bound and also handed to the CredentialsReader, so it shares
 * those instances. The saver is bound as a factory rather than as a ready saver.
 */
package app.config2;

import app.di.ComponentModule;
import app.di.ServiceLocator;

import app.auth.credentials.AppIdProvider;
import app.auth.credentials.AppPasswordProvider;
import app.auth.credentials.CredentialsReader;
import app.credentials.AppCredentialDeleter;
import app.credentials2.AppCredentialsSaver;
import app.storage.SecureStorage;

public class StorageModule implements ComponentModule {
    @Override
    public void register(ServiceLocator serviceLocator) {
        SecureStorage secureStorage = (SecureStorage) serviceLocator.get(SecureStorage.class);
        AppIdProvider appIdProvider = new AppIdProvider(secureStorage);
        serviceLocator.bind(appIdProvider);
        AppPasswordProvider appPasswordProvider = new AppPasswordProvider(secureStorage);
        serviceLocator.bind(appPasswordProvider);
        serviceLocator.bind(new AppCredentialsSaver.Factory(secureStorage));
        serviceLocator.bind(new AppCredentialDeleter(secureStorage));
        serviceLocator.bind(new CredentialsReader(appIdProvider, appPasswordProvider));
    }
}
