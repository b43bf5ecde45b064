/*
 * Loads the home content as raw text by building a GET URL from the configured scheme, host and
 * API version, an app id and an optional logged-in account id, then sending it with supplied
 * headers. The app id, login state and headers are fetched in that order. The first of these to
 * fail stops the call and is wrapped in an ApiError with code 900, while a failed request goes
 * through httpFailure instead. A successful response body is decoded as UTF-8 and becomes the
 * Result value.
 */
package app.home;

import app.network.HttpRequest;

import app.network.HttpResponse;

import app.result.Result;

import app.services.LoginStateProvider;

import app.ticket.summary.WalletLoader;

import app.http.HeaderProvider;

import app.http.StatusCheckedRequest;

import app.core.BaseError;

import app.network.error.HttpError;

import app.auth.AuthState;

import api.ApiError;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

public class HomeLoader {

    private final StatusCheckedRequest.StatusCheckedRequestFactory httpClient;
    private final WalletLoader appIdSource;
    private final LoginStateProvider accountSource;
    private final HeaderProvider headersSource;
    private final String host;
    private final String apiVersion;
    private final boolean secure;

    public HomeLoader(StatusCheckedRequest.StatusCheckedRequestFactory httpClient, WalletLoader appIdSource, LoginStateProvider accountSource, HeaderProvider headersSource, String host, String apiVersion, boolean secure) {
        this.httpClient = httpClient;
        this.appIdSource = appIdSource;
        this.accountSource = accountSource;
        this.headersSource = headersSource;
        this.host = host;
        this.apiVersion = apiVersion;
        this.secure = secure;
    }

    // An HTTP not-found error gets its own code; any other failure is reported with code 200.
    private Result httpFailure(BaseError error) {
        // Both branches keep the original error as the cause; only an error whose domain is
        // "network.http" and whose code equals HttpError.notFoundCode becomes ApiError.NOT_FOUND.
        return new Result(null, error.getDomain().equals("network.http") && error.getCode().equals(HttpError.notFoundCode) ? new ApiError(ApiError.NOT_FOUND, "See the 'Handling Errors from the SDK' page (https://docs.example/wiki/handling-errors) for information about this error.", error) : new ApiError(200, "See the 'Handling Errors from the SDK' page (https://docs.example/wiki/handling-errors) for information about this error.", error));
    }

    /**
     * Covers every failure that happens before a request is sent, so all setup failures share code
     * 900 and keep the original error as the cause.
     */
    private Result failWith(BaseError error) {
        return new Result(null, new ApiError(900, "See the 'Handling Errors from the SDK' page (https://docs.example/wiki/handling-errors) for information about this error.", error));
    }

    public Result load() {
        Result appIdResult = appIdSource.load();
        if (appIdResult.isFailure()) {
            return failWith(appIdResult.getError());
        }
        Result accountResult = accountSource.loadLoginState();
        if (accountResult.isFailure()) {
            return failWith(accountResult.getError());
        }
        AuthState authState = (AuthState) accountResult.getValue();
        // Example: a logged-in account with id 7 gives "&accountId=7"; a logged-out state adds
        // nothing, so the query carries only appId.
        String accountUrlParam = authState.isLoggedIn() ? "&accountId=" + authState.getAccount().getId() : "";
        String queryString = "?appId=" + ((String) appIdResult.getValue()) + accountUrlParam;

        Result headersResult = headersSource.getHeaders();
        if (headersResult.isFailure()) {
            return failWith(headersResult.getError());
        }
        Map headersMap = (Map) headersResult.getValue();

        Result responseResult = httpClient.create((secure ? "https://" : "http://") + host + "/edge/messaging/api/v1/" + apiVersion + "/home" + queryString, HttpRequest.GET, headersMap, Collections.EMPTY_MAP, new byte[0]).execute();
        if (responseResult.isFailure()) {
            return httpFailure(responseResult.getError());
        }
        byte[] responseBody = ((HttpResponse) responseResult.getValue()).getBody();
        String responseText = new String(responseBody, StandardCharsets.UTF_8);
        return new Result(responseText, null);
    }
}
