package api;

import app.core.BaseError;
import app.http.ErrorHandledRequest.ErrorHandledRequestFactory;
import app.http.HeaderProvider;
import app.network.HttpRequest;
import app.network.HttpResponse;
import app.network.error.HttpError;
import app.result.Result;

import geo.GeoLocation;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import token.auth.CachedTokenProvider;

/**
 * Sends requests to the payment gateway's edge API with the MPG edge token
 * ("Authorization: Bearer"). The url is the path below the host, an ApiEndpoint path with its
 * slots filled. send and put give every HTTP status as a success holding the HttpResponse, for
 * the caller to check; execute and delete give the body of a 2xx response as text. Header, token
 * and transport failures come back as their own errors.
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
        return send(request, url, payload, Collections.EMPTY_MAP, Collections.EMPTY_MAP);
    }

    /**
     * As send, with query parameters (each value of a key is sent as its own parameter) and
     * headers added to the common ones.
     */
    private Result send(HttpRequest request, String url, String payload, Map<String, Set<String>> params,
                        Map<String, String> extraHeaders) {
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
        headers.putAll(extraHeaders);

        Result response = transport.create(baseUrl + "/" + url, request, headers, params,
                payload.getBytes(StandardCharsets.UTF_8)).execute();
        if (response.isFailure()) {
            return new Result(null, response.getError());
        }
        return new Result((HttpResponse) response.getValue(), null);
    }

    /**
     * Sends the request with an empty body and no query; the value is the response body as text.
     */
    public Result execute(HttpRequest request, String url) {
        return execute(request, url, Collections.EMPTY_MAP);
    }

    /**
     * Sends the request with an empty body and the query parameters. A 2xx response gives its body
     * as text; any other status comes back as an HttpError with the status and the body.
     */
    public Result execute(HttpRequest request, String url, Map<String, Set<String>> params) {
        return bodyOf(send(request, url, "", params, Collections.EMPTY_MAP));
    }

    /**
     * Sends the JSON body, and the body of a 2xx response as text as execute(request, url) does.
     * testMode adds "X-Test-Mode: true"; a known location goes as "X-Location: lat,lon,accuracy".
     */
    public Result execute(HttpRequest request, String url, String body, boolean testMode, GeoLocation location) {
        Map<String, String> headers = new HashMap<>();
        if (testMode) {
            headers.put("X-Test-Mode", "true");
        }
        if (location != null) {
            headers.put("X-Location", location.getLatitude() + "," + location.getLongitude() + ","
                    + location.getAccuracy());
        }
        return bodyOf(send(request, url, body, Collections.EMPTY_MAP, headers));
    }

    /**
     * Sends the body with the request's method (PUT for its callers); the value is the
     * HttpResponse, whatever its status, as for send.
     */
    public Result put(HttpRequest request, String url, String body) {
        return send(request, url, body);
    }

    /**
     * Sends the request with no body; a status other than 2xx comes back as an HttpError. The value
     * is the response body as text.
     */
    public Result delete(HttpRequest request, String url) {
        return execute(request, url);
    }

    private Result bodyOf(Result response) {
        if (response.isFailure()) {
            return response;
        }
        HttpResponse httpResponse = (HttpResponse) response.getValue();
        String body = new String(httpResponse.getBody(), StandardCharsets.UTF_8);
        int status = httpResponse.getStatusCode();
        if (status < 200 || status > 299) {
            return new Result(null, new HttpError(status, body));
        }
        return new Result(body, null);
    }
}
