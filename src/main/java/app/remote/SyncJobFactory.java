/*
 * Stores the login-state provider, client configuration and pass updater in final fields and
 * defines no methods.
 */
package app.remote;

import app.services.LoginStateProvider;
import app.setup.ClientConfig;

public class SyncJobFactory {
    private final LoginStateProvider session;
    private final ClientConfig localStore;
    private final PassUpdater passUpdater;

    public SyncJobFactory(LoginStateProvider session, ClientConfig localStore, PassUpdater passUpdater) {
        this.session = session;
        this.localStore = localStore;
        this.passUpdater = passUpdater;
    }
}
