/*
 * Returns the stored pass as a BarcodeToken. load checks the account-based ticketing flag and the
 * login state, reads the pass record from CardRepository and converts it with
 * TicketDetailConverter; no network call is made here.
 */
package app.remote;

import app.config3.FeatureFlags;
import app.core.BaseError;
import dto.PassRecord;
import app.auth.AuthState;
import app.result.Result;
import app.services.LoginStateProvider;
import app.ticket.model.BarcodeToken;
import app.ticketing.errors.AbtError;

public class LoadPassJob {
    private final CardRepository passRepository;
    private final TicketDetailConverter passMapper;
    private final FeatureFlags connectivity;
    private final LoginStateProvider session;

    public LoadPassJob(CardRepository passRepository, TicketDetailConverter passMapper, FeatureFlags connectivity, LoginStateProvider session) {
        this.passRepository = passRepository;
        this.passMapper = passMapper;
        this.connectivity = connectivity;
        this.session = session;
    }

    private Result errorResult(Integer code) {
        return this.errorResultWithCause(code, null);
    }

    private Result errorResultWithCause(Integer code, BaseError cause) {
        AbtError error = new AbtError(code, "See the 'Handling Errors from the SDK' page (https://docs.example/wiki/sdk-errors) for information about this error.", cause);
        return new Result(null, error);
    }

    public Result load() {
        if (!this.connectivity.supportsAccountBasedTicketing()) {
            return errorResult(AbtError.ERROR_CODE_109);
        }

        Result preTwbrLoginResult = this.session.loadLoginState();
        if (preTwbrLoginResult.isFailure()) {
            // Both a login-state failure and a repository failure are reported as code 900 with
            // the original error attached.
            return errorResultWithCause(900, preTwbrLoginResult.getError());
        }

        AuthState loginState = (AuthState) preTwbrLoginResult.getValue();

        if (!loginState.isLoggedIn()) {
            return errorResult(AbtError.ERROR_CODE_105);
        }

        Result passResult = this.passRepository.loadTickets();
        if (passResult.isFailure()) {
            return errorResultWithCause(900, passResult.getError());
        }

        PassRecord tokens = (PassRecord) passResult.getValue();

        // A successful load with no record is its own case, ERROR_CODE_108, so callers can tell an
        // empty store from a read failure.
        if (tokens == null) {
            return errorResult(AbtError.ERROR_CODE_108);
        }

        BarcodeToken ticket = this.passMapper.toTicketDetail(tokens);

        return new Result(ticket, null);
    }
}
