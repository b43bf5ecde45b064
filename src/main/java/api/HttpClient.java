package api;

import app.core.BaseError;
import app.http.ErrorHandledRequest.ErrorHandledRequestFactory;
import app.http.HeaderProvider;
import app.network.HttpRequest;
import app.network.HttpResponse;
import app.result.Result;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

import token.auth.CachedTokenProvider;

/**
 * Sends requests to the payment gateway's edge API with the MPG edge token
 * ("Authorization: Bearer"). The url is the path below the host, an ApiEndpoint path with its
 * slots filled. Every HTTP status comes back as a success holding the HttpResponse, for the
 * caller to check; header, token and transport failures come back as their own errors.
 */
public class HttpClient {
    private final CachedTokenProvider tokenProvider;
    private final HeaderProvider headerProvider;
    private final ErrorHandledRequestFactory transport;
    private final String baseUrl;

    /**
     * baseUrl is the scheme and host, e.g. "https://host".
     */
    public HttpClient(CachedTokenProvider tokenProvider, HeaderProvider headerProvider,
                      ErrorHandledRequestFactory transport, String baseUrl) {
        this.tokenProvider = tokenProvider;
        this.headerProvider = headerProvider;
        this.transport = transport;
        this.baseUrl = baseUrl;
    }

    /**
     * Sends the request with an empty body.
     */
    public Result send(HttpRequest request, String url) {
        return send(request, url, "");
    }

    public Result send(HttpRequest request, String url, String payload) {
        Result<Map<String, String>, BaseError> headersResult = headerProvider.getHeaders();
        if (headersResult.isFailure()) {
            return new Result(null, headersResult.getError());
        }
        Map<String, String> headers = headersResult.getValue();

        Result tokenResult = tokenProvider.getTertiaryToken();
        if (tokenResult.isFailure()) {
            return new Result(null, tokenResult.getError());
        }
        headers.put("Authorization", "Bearer " + tokenResult.getValue());

        Result response = transport.create(baseUrl + "/" + url, request, headers, Collections.EMPTY_MAP,
                payload.getBytes(StandardCharsets.UTF_8)).execute();
        if (response.isFailure()) {
            return new Result(null, response.getError());
        }
        return new Result((HttpResponse) response.getValue(), null);
    }
}
