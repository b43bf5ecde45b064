/*
 * Yields a string for the current user from one of two sources, chosen by login state. getIin
 * loads that state and hands it to resolveIin, which can also be called directly when a state is
 * already in hand. Any load failure is returned with its error unchanged.
 */
package app.belrimex;

import app.services.LoginStateProvider;
import app.ticket.summary.WalletLoader;
import app.auth.AuthState;
import app.core.BaseError;
import app.result.Result;

/**
 * Provides an IIN value.
 */
public class IinProvider {

    private final LoginStateProvider sessionProvider;
    private final WalletLoader iinResolver;

    public IinProvider(
            LoginStateProvider sessionProvider,
            WalletLoader iinResolver
    ) {
        this.sessionProvider = sessionProvider;
        this.iinResolver = iinResolver;
    }

    public Result<String, BaseError> getIin() {
        Result<AuthState, BaseError> sessionResult = sessionProvider.loadLoginState();
        if (sessionResult.isFailure()) {
            return new Result<String, BaseError>(null, sessionResult.getError());
        }

        return resolveIin(sessionResult.getValue());
    }

    /**
     * A logged-in state returns the session's token, and only a logged-out state reaches the
     * wallet loader.
     */
    public Result<String, BaseError> resolveIin(AuthState auth) {
        if (auth.isLoggedIn()) {
            return new Result<String, BaseError>(auth.getSession().getToken(), null);
        }

        Result<String, BaseError> walletResult = iinResolver.load();
        if (walletResult.isFailure()) {
            return new Result<String, BaseError>(null, walletResult.getError());
        }

        return new Result<String, BaseError>(walletResult.getValue(), null);
    }

}
