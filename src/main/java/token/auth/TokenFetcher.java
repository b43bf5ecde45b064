package token.auth;

import app.core.BaseError;
import app.http.HttpClient;
import app.model2.KeyedEntity;
import app.model2.TokenWrapper;
import app.result.Result;
import app.token.TokenRequest;
import app.util.StringUtils;

/**
 * Fetches tokens of various types (AEG, ETA, MPG).
 */
class TokenFetcher {

    private final TokenWrapper.TokenWrapperFactory requestFactory;

    private final HttpClient httpClient;

    TokenFetcher(TokenWrapper.TokenWrapperFactory requestFactory, HttpClient httpClient) {
        this.requestFactory = requestFactory;
        this.httpClient = httpClient;
    }

    /**
     * Fetches a token of the specified type.
     *
     * @param tokenType the type of token to fetch ("aeg", "eta", or "mpg")
     * @return the fetched token
     */
    private Result fetchToken(String tokenType) {
        TokenWrapper request = requestFactory.create(tokenType);
        Result result = httpClient.execute(request).execute();

        if (result.isFailure()) {
            // Every transport failure is reported as code 200, with the original error attached.
            return buildError(200, "Underlying network error.", result.getError());
        }

        KeyedEntity response = (KeyedEntity) result.getValue();

        // A missing key and an empty key value fail with different codes. A success carries the
        // key's value only after it passes the StringUtils.isEmpty check.
        if(response.getKey() == null) {
            return failureWithCode(TokenRequest.TOKEN_CODE_PRIMARY);
        } else if (StringUtils.isEmpty(response.getKey().getValue())) {
            return failureWithCode(TokenRequest.TOKEN_CODE_SECONDARY);
        } else {
            return new Result(response.getKey().getValue(), null);
        }
    }

    private Result failureWithCode(Integer code) {
        return buildError(code, null, null);
    }

    /**
     * Failures carry a TokenRequest as the error and a null value.
     */
    private Result buildError(
            Integer code, String msg, BaseError err) {
        TokenRequest error = new TokenRequest(code, msg, err);
        return new Result(null, error);
    }

    /**
     * Fetches an AEG token.
     *
     * @return the AEG token response
     */
    Result fetchAegToken() {
        // The type string is passed unchanged to the request factory. The other fetch methods
        // differ only in this string.
        return fetchToken("aeg");
    }

    /**
     * Fetches an ETA token.
     *
     * @return the ETA token response
     */
    Result fetchEtaToken() {
        return fetchToken("eta");
    }

    /**
     * Fetches an MPG token.
     *
     * @return the MPG token response
     */
    Result fetchMpgToken() {
        return fetchToken("mpg");
    }
}
