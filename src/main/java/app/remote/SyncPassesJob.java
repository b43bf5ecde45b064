/*
 * Brings the stored pass up to date with the server. sync checks the account-based ticketing flag
 * and the login state, reads the stored PassRecord to get its version, and calls
 * getBarcodeWithVersion with the session token and that version. The status code then decides
 * whether the local pass is reloaded, left alone or replaced with the response body.
 */
package app.remote;

import java.nio.charset.StandardCharsets;

import app.config3.FeatureFlags;
import app.core.BaseError;
import dto.PassRecord;
import app.network.HttpResponse;
import app.auth.AuthState;
import app.network.error.HttpError;
import app.result.Result;
import app.services.LoginStateProvider;
import app.ticketing.errors.AbtError;
import app.util.StringUtils;
import network.CardApi;

public class SyncPassesJob {
    private final LoginStateProvider session;
    private final CardApi api;
    private final CardRepository passRepository;
    private final FeatureFlags connectivity;

    public SyncPassesJob(LoginStateProvider session, CardApi api, CardRepository passRepository, FeatureFlags connectivity) {
        this.session = session;
        this.api = api;
        this.passRepository = passRepository;
        this.connectivity = connectivity;
    }

    private Result errorResult(Integer code) {
        return this.errorResultWithCause(code, null);
    }

    private Result errorResultWithCause(Integer code, BaseError cause) {
        AbtError error = new AbtError(code, "See the 'Handling Errors from the SDK' page (https://docs.example/wiki/sdk-errors) for information about this error.", cause);
        return new Result(null, error);
    }

    private Result okErrorWithCause(BaseError cause) {
        return this.errorResultWithCause(200, cause);
    }

    private Result serverErrorWithCause(BaseError cause) {
        return this.errorResultWithCause(900, cause);
    }

    public Result sync() {
        if (!this.connectivity.supportsAccountBasedTicketing()) {
            return errorResult(AbtError.ERROR_CODE_109);
        }

        Result preTwbrLoginResult = this.session.loadLoginState();
        if (preTwbrLoginResult.isFailure()) {
            return serverErrorWithCause(preTwbrLoginResult.getError());
        }

        AuthState loginState = (AuthState) preTwbrLoginResult.getValue();

        if (!loginState.isLoggedIn()) {
            return errorResult(AbtError.ERROR_CODE_105);
        }

        Result passResult = this.passRepository.loadTickets();

        PassRecord activeTickets = (PassRecord) passResult.getValue();
        // With no stored record, the version is null and is sent as null.
        Long version = activeTickets != null ? activeTickets.getVersion() : null;

        Result httpResult = this.api.getBarcodeWithVersion(loginState.getSession().getToken(), version);

        if (httpResult.isFailure()) {
            // Transport failures use code 200, the same code that unexpected statuses get in the
            // default branch.
            return okErrorWithCause(httpResult.getError());
        } else {
            HttpResponse ticketsResponse = (HttpResponse) httpResult.getValue();
            int responseCode = ticketsResponse.getStatusCode();
            byte[] responseBody = ticketsResponse.getBody();
            String responseString = new String(responseBody, StandardCharsets.UTF_8);

            // For example, 204 calls loadCards, 304 leaves storage untouched, 200 saves the body,
            // and 500 becomes code 200 wrapping an HttpError with status 500.
            switch (responseCode) {
                case 204: {
                    // A loadCards failure is reported as code 900.
                    Result loadResult = this.passRepository.loadCards();

                    if (loadResult.isFailure()) {
                        return serverErrorWithCause(loadResult.getError());
                    } else {
                        return new Result(null, null);
                    }
                }

                // 304, the standard HTTP not-modified status, counts as success with nothing
                // saved.
                case 304: {
                    return new Result(null, null);
                }

                case 200: {
                    // An empty 200 body is rejected with ERROR_CODE_107 before anything is
                    // written.
                    if (StringUtils.isEmpty(responseString)) {
                        return errorResult(AbtError.ERROR_CODE_107);
                    } else {
                        // The raw response text is handed to the repository as is; a save failure
                        // becomes code 900.
                        Result saveResult = this.passRepository.saveTicket(responseString);

                        if (saveResult.isFailure()) {
                            return serverErrorWithCause(saveResult.getError());
                        } else {
                            return new Result(null, null);
                        }
                    }
                }

                default: {
                    return okErrorWithCause(new HttpError(responseCode, responseString));
                }
            }
        }
    }
}
