/*
 * Sets a label on an account's token through CardApi and turns each outcome into a Result.
 * associateToken checks, in order, the account-based ticketing flag, the stored login state and
 * the JSON encoding of the label, then sends the request with the session token. A 204 reply
 * yields a Result with no value and no error; any other status goes to parseError. Every failure
 * is a Result with a null value and an AbtError carrying a code and, where known, the underlying
 * error.
 */
package app.remote;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;

import app.config3.FeatureFlags;
import app.core.BaseError;
import app.dto.TokenRequest;
import app.network.HttpResponse;
import app.network.TokenErrorResponse;
import app.json5.JsonMapper;
import app.auth.AuthState;
import app.net2.ParseError;
import app.network.error.HttpError;
import app.result.Result;
import app.services.LoginStateProvider;
import app.ticketing.errors.AbtError;
import network.CardApi;

public class AssociateTokenJob {
    private final FeatureFlags connectivity;
    private final LoginStateProvider session;
    private final CardApi api;
    private final JsonMapper json;

    public AssociateTokenJob(FeatureFlags connectivity, LoginStateProvider session, CardApi api, JsonMapper json) {
        this.connectivity = connectivity;
        this.session = session;
        this.api = api;
        this.json = json;
    }

    /**
     * Only a status equal to HttpError.conflictCode is parsed. A known error code in the body maps
     * to ERROR_CODE_120 or ERROR_CODE_121, and a body that fails to parse maps to 900 with a
     * ParseError. Everything else, including an unknown code or a null parse, becomes the generic
     * network error.
     */
    private Result parseError(int responseCode, String responseString) {
        HttpError baseError = new HttpError(responseCode, responseString);

        if (HttpError.conflictCode.equals(responseCode)) {
            TokenErrorResponse tokens = null;

            try {
                tokens = (TokenErrorResponse) this.json.fromJson(responseString, TokenErrorResponse.class);

                if (tokens == null) {
                    return this.networkError(baseError);
                }
            } catch (JSONException e) {
                return this.serverError(new ParseError(e.getLocalizedMessage()));
            }

            if ("DUPLICATE_TOKEN_LABEL".equals(tokens.getErrorCode())) {
                return this.errorResultWithCause(AbtError.ERROR_CODE_120, baseError);
            } else if ("TOKEN_NOT_ASSOCIATED_WITH_ANY_ACCOUNT".equals(tokens.getErrorCode())) {
                // Both association errors share ERROR_CODE_121.
                return this.errorResultWithCause(AbtError.ERROR_CODE_121, baseError);
            } else if ("TOKEN_NOT_ASSOCIATED_WITH_THE_SPECIFIED_ACCOUNT".equals(tokens.getErrorCode())) {
                return this.errorResultWithCause(AbtError.ERROR_CODE_121, baseError);
            }
        }

        return this.networkError(baseError);
    }

    private Result errorResult(Integer code) {
        return this.errorResultWithCause(code, null);
    }

    private Result errorResultWithCause(Integer code, BaseError cause) {
        AbtError error = new AbtError(code, "See the 'Handling Errors from the SDK' page (https://docs.example/wiki/sdk-errors) for information about this error.", cause);
        return new Result(null, error);
    }

    /**
     * Uses code 200 with a fixed message; it serves both transport failures and unrecognised
     * replies.
     */
    private Result networkError(BaseError cause) {
        AbtError error = new AbtError(Integer.valueOf(200), "Underlying network error.", cause);
        return new Result(null, error);
    }

    private Result serverError(BaseError cause) {
        return this.errorResultWithCause(900, cause);
    }

    public Result associateToken(String accountId, String label) {
        // The checks run in this order, so a disabled feature gives ERROR_CODE_109 even when the
        // user is logged out.
        if (!this.connectivity.supportsAccountBasedTicketing()) {
            return errorResult(AbtError.ERROR_CODE_109);
        }
        Result preTwbrLoginResult = this.session.loadLoginState();
        if (preTwbrLoginResult.isFailure()) {
            // A failure to read the login state is reported as code 900, not as a login error.
            return serverError(preTwbrLoginResult.getError());
        }
        AuthState loginState = (AuthState) preTwbrLoginResult.getValue();
        if (!loginState.isLoggedIn()) {
            return errorResult(AbtError.ERROR_CODE_105);
        }
        String json;
        try {
            json = this.json.toJson(new TokenRequest(label));
        } catch (JSONException e) {
            return serverError(new ParseError(e.getMessage()));
        }
        Result httpResult = this.api.updateTokenLabel(loginState.getSession().getToken(), accountId, json);
        if (httpResult.isFailure()) {
            return networkError(httpResult.getError());
        } else {
            HttpResponse activateResponse = (HttpResponse) httpResult.getValue();
            int responseCode = activateResponse.getStatusCode();
            byte[] responseBody = (byte[]) activateResponse.getBody();
            // The body is decoded as UTF-8 before the status check so that parseError can read it.
            final String responseString = new String(responseBody, StandardCharsets.UTF_8);

            if (activateResponse.getStatusCode() != 204) {
                return this.parseError(responseCode, responseString);
            } else
                return new Result(null, null);
        }
    }
}
