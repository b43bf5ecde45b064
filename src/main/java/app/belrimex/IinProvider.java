package app.belrimex;

import app.services.LoginStateProvider;
import app.ticket.summary.WalletLoader;
import session.AuthState;
import result.Result;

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

    /**
     * A login-state failure is passed on unchanged, not wrapped.
     */
    public Result<String> getIin() {
        Result<AuthState> sessionResult = sessionProvider.loadLoginState();
        if (sessionResult.isFailure()) {
            return new Result<String>(null, sessionResult.getError());
        }

        return resolveIin(sessionResult.getValue());
    }

    /**
     * When logged in, the session token is returned as the IIN. Otherwise the value comes from the
     * wallet loader, and its failure is passed on unchanged.
     */
    public Result<String> resolveIin(AuthState auth) {
        if (auth.isLoggedIn()) {
            return new Result<String>(auth.getSession().getToken(), null);
        }

        Result<String> walletResult = iinResolver.load();
        if (walletResult.isFailure()) {
            return new Result<String>(null, walletResult.getError());
        }

        return new Result<String>(walletResult.getValue(), null);
    }

}
