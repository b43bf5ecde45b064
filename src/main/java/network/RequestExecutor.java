/*
 * Sends one authenticated API call and folds every outcome into a Result. sendRequest gets the
 * headers, then the secondary token, adds the token as a Bearer Authorization header, builds the
 * URL with RequestUrlBuilder and runs the request through the transport. A header or token failure
 * returns code 900 with the cause attached, and a transport failure returns code 200. Any value
 * the transport returns becomes the Result's value unchanged.
 */
package network;

import app.network.HttpRequest;
import app.network.HttpResponse;

import app.result.Result;

import app.core.BaseError;
import app.http.ErrorHandledRequest.ErrorHandledRequestFactory;
import app.http.HeaderProvider;
import app.network.error.EtaError;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

import token.auth.CachedTokenProvider;

class RequestExecutor {
    private final CachedTokenProvider httpClient;
    private final HeaderProvider headerProvider;
    private final ErrorHandledRequestFactory transport;
    private final String hostname;
    private final String brandId;
    private final boolean secure;

    RequestExecutor(
        CachedTokenProvider httpClient,
        HeaderProvider headerProvider,
        ErrorHandledRequestFactory transport,
        String hostname,
        String brandId,
        boolean secure
    ) {
        this.httpClient = httpClient;
        this.headerProvider = headerProvider;
        this.transport = transport;
        this.hostname = hostname;
        this.brandId = brandId;
        this.secure = secure;
    }

    /**
     * Wraps a transport failure in an EtaError with code 200 and keeps the original error as its
     * cause; the Result carries no value.
     */
    private Result underlyingNetworkError(BaseError baseError) {
        EtaError networkError = new EtaError(
            200,
            "Underlying network error.",
            baseError
        );
        return new Result(null, networkError);
    }

    private Result unexpectedError(BaseError baseError) {
        EtaError unknownError = new EtaError(
            900,
            "Unexpected error.",
            baseError
        );
        return new Result(null, unknownError);
    }

    public Result request(
        String apiVersion,
        HttpRequest method,
        String path,
        String body
    ) {
        // An empty query adds nothing to the URL, so this is sendRequest without query parameters.
        return sendRequest(apiVersion, method, path, body, "");
    }

    public Result sendRequest(
        String apiVersion,
        HttpRequest method,
        String path,
        String body,
        String query
    ) {
        // Headers are fetched first; if they fail, no token is requested.
        Result<Map<String, String>, BaseError> headersResult = headerProvider.getHeaders();
        if (headersResult.isFailure()) {
            return unexpectedError(headersResult.getError());
        }

        Map<String, String> requestHeaders = headersResult.getValue();
        Result<String, BaseError> accessTokenResult = httpClient.getSecondaryToken();
        if (accessTokenResult.isFailure()) {
            return unexpectedError(accessTokenResult.getError());
        }

        String accessToken = accessTokenResult.getValue();
        // The header is put into the map returned by the header provider, not into a copy.
        requestHeaders.put("Authorization", "Bearer " + accessToken);

        String url = new RequestUrlBuilder()
            .hostname(hostname)
            .brandId(brandId)
            .version(apiVersion)
            .path(path)
            .query(query)
            .secure(secure)
            .build();

        // The body string is encoded as UTF-8, so an empty body gives zero bytes.
        Result<HttpResponse, BaseError> requestAndContext = transport.create(
            url,
            method,
            requestHeaders,
            Collections.emptyMap(),
            body.getBytes(StandardCharsets.UTF_8)
        ).execute();

        if (requestAndContext.isFailure()) {
            return underlyingNetworkError(requestAndContext.getError());
        }

        return new Result(requestAndContext.getValue(), null);
    }
}
