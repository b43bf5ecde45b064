/*
 * Resolves a wallet name string. load asks AppIdProvider first: a failure returns a 900 error, and
 * a non-null value is returned as the name. A null value leads to fetchWalletName, which runs the
 * session action and then asks the provider once more. In that second step a session failure is
 * wrapped by a "wallet" ErrorBuilder, and a failure or another null gives a 900 error, so load
 * makes at most two lookups and one session call.
 */
package app.ticket.summary;

import app.auth.credentials.AppIdProvider;
import app.broker.ErrorBuilder;
import app.core.BaseError;
import app.result.Result;
import app.session2.SessionRequestAction;
import app.wallet.WalletRequest;

public class WalletLoader {
    private final SessionRequestAction walletRepository;
    private final AppIdProvider walletNameSource;

    public WalletLoader(final SessionRequestAction walletRepository,
                        final AppIdProvider walletNameSource) {

        this.walletRepository = walletRepository;
        this.walletNameSource = walletNameSource;
    }

    private Result walletError(final BaseError cause) {

        // A new builder for the "wallet" domain is made on each call and wraps the session error.
        final ErrorBuilder errorBuilder = new ErrorBuilder.Builder("wallet").build();
        return new Result(null, errorBuilder.wrap(cause));
    }

    private Result errorWithCode(final Integer code, final String message, final BaseError cause) {

        final WalletRequest error = new WalletRequest(code, message, cause);
        return new Result(null, error);
    }

    private Result unexpectedError(final BaseError cause) {

        return this.errorWithCode(900, "Unexpected error.", cause);
    }

    private Result fetchWalletName() {

        final Result sessionResponse = this.walletRepository.execute();

        if (sessionResponse.isFailure()) {
            return this.walletError(sessionResponse.getError());
        }

        final Result walletNameResponse = this.walletNameSource.getAppId();

        // A second null is reported as unexpected rather than retried.
        if (walletNameResponse.isFailure()
                || walletNameResponse.getData() == null) {

            return this.unexpectedError(walletNameResponse.getError());
        }

        final String walletName = (String) walletNameResponse.getData();
        return new Result(walletName, null);
    }

    public Result load() {

        final Result response = this.walletNameSource.getAppId();

        if (response.isFailure()) {
            return this.unexpectedError(response.getError());
        }

        // Only a successful but empty lookup triggers the session call. A failed lookup returns
        // before reaching this point.
        if (response.getData() == null) {

            return this.fetchWalletName();
        }

        final String walletName = (String) response.getData();
        return new Result(walletName, null);
    }
}
