/*
 * Groups a LoginStateProvider, a ClientConfig and a SessionHolder as final references set once in
 * the constructor.
 */
package app.services;

import app.setup.ClientConfig;

public class ServiceBundle {
    private final LoginStateProvider loginState;
    private final ClientConfig cache;
    private final SessionHolder sessionHolder;

    public ServiceBundle(LoginStateProvider loginState, ClientConfig cache, SessionHolder sessionHolder) {
        this.loginState = loginState;
        this.cache = cache;
        this.sessionHolder = sessionHolder;
    }
}
