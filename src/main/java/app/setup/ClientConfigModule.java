/*
 * When register runs, assembles a ClientConfig from two sources. Three collaborators come from the
 * ServiceLocator, and the version name and server environment come from the DeviceInfoSource given
 * at construction. The result is then handed back to the locator through provide.
 */
package app.setup;

import app.di.ComponentModule;
import app.di.ServiceLocator;

import app.device.DeviceInfoSource;

import token.auth.CachedTokenProvider;

import app.http.ApiRequest;
import app.http.StatusCheckedRequest;

public class ClientConfigModule implements ComponentModule {

    private DeviceInfoSource provider;

    public ClientConfigModule(DeviceInfoSource provider) {
        this.provider = provider;
    }

    @Override
    public void register(ServiceLocator locator) {
        ClientConfig config = new ClientConfig(
                locator.get(CachedTokenProvider.class),
                locator.get(ApiRequest.class),
                locator.get(StatusCheckedRequest.StatusCheckedRequestFactory.class),
                provider.getAppVersionName(),
                provider.getServerEnvironment()
        );

        locator.provide(config);
    }
}
