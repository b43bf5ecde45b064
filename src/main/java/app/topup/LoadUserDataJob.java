/*
 * Loads the wallet id, then the login state, and combines the wallet id with the session's account
 * and user ids into an AccountContext. The login state is read only after the wallet loads. A
 * failure from either loader keeps its error when typed "purchase" and otherwise wraps it as code
 * 900. A logged-out session returns NOT_LOGGED_IN.
 */
package app.topup;

import app.auth.AuthState;
import app.core.BaseError;
import app.error2.PurchaseError;
import app.result.Result;
import app.services.LoginStateProvider;
import app.ticket.summary.WalletLoader;
import app.topup.model.AccountContext;

/**
 * Builds an AccountContext from the wallet id and the logged-in user's ids.
 */
class LoadUserDataJob {

    private final WalletLoader userIdProvider;
    private final LoginStateProvider accountService;

    LoadUserDataJob(WalletLoader userIdProvider, LoginStateProvider accountService) {
        this.userIdProvider = userIdProvider;
        this.accountService = accountService;
    }

    /**
     * Errors of type "purchase" pass through so callers see the original code; others get code 900
     * with the error as their cause.
     */
    private Result mapError(BaseError error) {
        if (error.getType().equals("purchase")) {
            return new Result(null, error);
        }

        return new Result(null, new PurchaseError(900, "Unexpected error.", error));
    }

    private Result createError(Integer errorCode) {
        PurchaseError error = new PurchaseError(
            errorCode,
            "See the 'Handling Errors from the SDK' page (https://docs.example/sdk-errors) for information about this error."
        );

        return new Result(null, error);
    }

    Result load() {
        Result userResult = userIdProvider.load();
        if (userResult.isError()) {
            return mapError(userResult.getError());
        }

        // The wallet loader's value is the wallet id, which fills the context's second slot.
        String walletId = (String) userResult.getValue();

        Result authResult = accountService.loadLoginState();
        if (authResult.isError()) {
            return mapError(authResult.getError());
        }

        AuthState session = (AuthState) authResult.getValue();
        if (!session.isLoggedIn()) {
            return createError(PurchaseError.NOT_LOGGED_IN);
        }

        String userId = session.getSession().getUserId();
        String accountId = session.getSession().getAccountId();

        // Arguments go in the order account id, wallet id, user id.
        AccountContext userSession = new AccountContext(accountId, walletId, userId);

        return new Result(userSession, null);
    }
}
