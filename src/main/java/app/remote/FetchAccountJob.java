/*
 * Fetches the account's token data from CardApi and converts it with TicketBundleConverter. fetch
 * runs fetchInternal and, on success, maps the parsed AccountData into a bundle; on failure it
 * returns a new Result with the same error. fetchInternal checks the account-based ticketing flag
 * and the login state before calling getTokens with the session token.
 */
package app.remote;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;

import app.config3.FeatureFlags;
import app.core.BaseError;
import dto.AccountData;
import app.network.HttpResponse;
import app.json5.JsonMapper;
import app.auth.AuthState;
import app.net2.ParseError;
import app.network.error.HttpError;
import app.result.Result;
import app.services.LoginStateProvider;
import app.ticketing.errors.AbtError;
import network.CardApi;

public class FetchAccountJob {
    private final LoginStateProvider session;
    private final CardApi api;
    private final JsonMapper json;
    private final FeatureFlags connectivity;
    private final TicketBundleConverter mapper;

    /**
     * Package-private, so only code in app.remote can create it.
     */
    FetchAccountJob(LoginStateProvider session, CardApi api, JsonMapper json, FeatureFlags connectivity, TicketBundleConverter mapper) {
        this.session = session;
        this.api = api;
        this.json = json;
        this.connectivity = connectivity;
        this.mapper = mapper;
    }

    private Result errorResult(Integer code) {
        return this.errorResultWithCause(code, null);
    }

    private Result errorResultWithCause(Integer code, BaseError cause) {
        AbtError error = new AbtError(code, "See the 'Handling Errors from the SDK' page (https://docs.example/wiki/sdk-errors) for information about this error.", cause);
        return new Result(null, error);
    }

    /**
     * Builds a failure with code 200; it covers transport failures and every status other than
     * 200.
     */
    private Result okErrorWithCause(BaseError cause) {
        return this.errorResultWithCause(200, cause);
    }

    private Result serverErrorWithCause(BaseError cause) {
        return this.errorResultWithCause(900, cause);
    }

    /**
     * Only the value is converted; an error from fetchInternal passes through unchanged in a fresh
     * Result.
     */
    public Result fetch() {
        Result result = this.fetchInternal();

        if (result.isFailure()) {
            return new Result(null, result.getError());
        } else {
            return new Result(this.mapper.toBundle((AccountData)result.getValue()), null);
        }
    }

    Result fetchInternal() {
        if (!this.connectivity.supportsAccountBasedTicketing()) {
            return errorResult(AbtError.ERROR_CODE_109);
        }

        // A login-state failure maps to 900, while a readable state with no logged-in user maps to
        // ERROR_CODE_105.
        Result preTwbrLoginResult = this.session.loadLoginState();
        if (preTwbrLoginResult.isFailure()) {
            return serverErrorWithCause(preTwbrLoginResult.getError());
        }

        AuthState loginState = (AuthState) preTwbrLoginResult.getValue();

        if (!loginState.isLoggedIn()) {
            return errorResult(AbtError.ERROR_CODE_105);
        }

        Result httpResult = this.api.getTokens(loginState.getSession().getToken());

        if (httpResult.isFailure()) {
            return okErrorWithCause(httpResult.getError());
        } else {
            HttpResponse tokenResponse = (HttpResponse) httpResult.getValue();
            int responseCode = tokenResponse.getStatusCode();
            byte[] responseBody = tokenResponse.getBody();
            String responseString = new String(responseBody, StandardCharsets.UTF_8);

            // Only 200 is parsed; for example, a 401 reply becomes code 200 wrapping an HttpError
            // with status 401 and the body text.
            switch (responseCode) {
                case 200: {
                    AccountData tokens;
                    try {
                        tokens = (AccountData) this.json.fromJson(responseString, AccountData.class);
                    } catch (JSONException e) {
                        // A body that is not valid JSON for AccountData becomes code 900 with a
                        // ParseError carrying the parser's message.
                        AbtError error = new AbtError(900, "See the 'Handling Errors from the SDK' page (https://docs.example/wiki/sdk-errors) for information about this error.", new ParseError(e.getLocalizedMessage()));
                        return new Result(null, error);
                    }

                    return new Result(tokens, null);
                }

                default: {
                    return okErrorWithCause(new HttpError(responseCode, responseString));
                }
            }
        }
    }

}
