package app.login;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.auth.AuthState;
import app.auth.AuthenticationResponse;
import app.auth.credentials.AppIdProvider;
import app.broker.ErrorBuilder;
import app.config2.SessionCache;
import app.config2.SessionDeleter;
import app.config3.FeatureFlags;
import app.core.BaseError;
import app.endpoint.ApiEndpoint;
import app.error.ErrorInfo2;
import app.errorlog.ErrorLogReporter;
import app.http.HeaderProvider;
import app.http.HttpClient;
import app.http.StatusCheckedRequest;
import app.http.UrlTemplate;
import app.json5.JsonMapper;
import app.net2.ParseError;
import app.network.HttpResponse;
import app.network.error.HttpError;
import app.registration.DeviceRegistration.DeviceRegistrationService;
import app.result.Result;
import app.services.LoginStateProvider;
import app.session2.SessionRequestAction;
import auth.AuthToken;
import events.Dispatcher;

/**
 * Logs a user in with a token from an external identity provider. The request goes to the rider
 * API (ApiEndpoint.EXTERNAL_AUTHENTICATION), not the broker, and names the device by its broker
 * session token ("Authorization: Bearer"). The reply has the broker login's shape and is handled
 * as LoginManager handles its own.
 */
public class AlternateLoginManager {

    private final SessionRequestAction sessionRequest;
    private final SessionCache tokenStore;
    private final LoginStateProvider loginStateProvider;
    private final StatusCheckedRequest.StatusCheckedRequestFactory requestFactory;
    private final FeatureFlags featureFlags;
    private final JsonMapper jsonMapper;
    private final HeaderProvider headerProvider;
    private final SessionDeleter sessionDeleter;
    private final ErrorLogReporter errorLogReporter;
    private final String baseUrl;
    private final String brandId;
    private final LoginManager loginManager;

    /**
     * baseUrl is the scheme and host of the rider API, e.g. "https://host"; brandId fills its path.
     * appIdProvider and tokenClient are not used: the session token names the device.
     */
    public AlternateLoginManager(SessionRequestAction sessionRequest, AppIdProvider appIdProvider, SessionCache tokenStore,
                                 LoginStateProvider loginStateProvider, StatusCheckedRequest.StatusCheckedRequestFactory requestFactory,
                                 DeviceRegistrationService deviceRegistrationService, FeatureFlags featureFlags, HttpClient tokenClient,
                                 JsonMapper jsonMapper, Dispatcher dispatcher, HeaderProvider headerProvider, SessionDeleter sessionDeleter,
                                 ErrorLogReporter errorLogReporter, String baseUrl, String brandId) {
        this.sessionRequest = sessionRequest;
        this.tokenStore = tokenStore;
        this.loginStateProvider = loginStateProvider;
        this.requestFactory = requestFactory;
        this.featureFlags = featureFlags;
        this.jsonMapper = jsonMapper;
        this.headerProvider = headerProvider;
        this.sessionDeleter = sessionDeleter;
        this.errorLogReporter = errorLogReporter;
        this.baseUrl = baseUrl;
        this.brandId = brandId;
        // Only its handling of a login reply is used, so it gets no login services.
        this.loginManager = new LoginManager(null, null, deviceRegistrationService, tokenStore, loginStateProvider, dispatcher);
    }

    private Result errorResult(Integer code, String description, BaseError cause) {
        return new Result(null, new ErrorInfo2(code, description, cause));
    }

    /**
     * Log in with the external token; newDevice moves the account to this device.
     *
     * @return the LoginResponse, as LoginManager.login gives it, or the error
     */
    public Result login(String externalToken, boolean newDevice) {
        if (!featureFlags.supportsExternalAuthentication()) {
            return errorResult(ErrorInfo2.EXTERNAL_AUTHENTICATION_NOT_SUPPORTED, "External authentication is not enabled.", null);
        }

        // The user behind the token is not known before the reply, so any signed-in user refuses it.
        Result stateResult = loginStateProvider.loadLoginState();
        if (stateResult.isFailure()) {
            return errorResult(900, "Unexpected error.", stateResult.getError());
        }
        if (((AuthState) stateResult.getValue()).isLoggedIn()) {
            return errorResult(ErrorInfo2.ANOTHER_USER_LOGGED_IN, "Another user is currently logged in. Please log out and retry.", null);
        }

        Result sessionResult = sessionRequest.ensureSession();
        if (sessionResult.isFailure()) {
            return errorResult(900, "Unexpected error.", sessionResult.getError());
        }
        Result tokenResult = tokenStore.loadCached();
        if (tokenResult.isFailure()) {
            return errorResult(900, "Unexpected error.", tokenResult.getError());
        }
        String sessionToken = ((AuthToken) tokenResult.getValue()).getToken();

        Result headersResult = headerProvider.getHeaders();
        if (headersResult.isFailure()) {
            return errorResult(900, "Unexpected error.", headersResult.getError());
        }
        Map headers = (Map) headersResult.getValue();
        headers.put("Authorization", "Bearer " + sessionToken);

        byte[] body;
        try {
            body = new JSONObject().put("externalToken", externalToken).put("newDevice", newDevice).toString()
                    .getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            return errorResult(900, "Unexpected error.", new ParseError(e.getMessage()));
        }

        String url = baseUrl + "/" + new UrlTemplate(ApiEndpoint.EXTERNAL_AUTHENTICATION.getPath()).withBrandId(brandId).getUrl();
        Result response = requestFactory.create(url, ApiEndpoint.EXTERNAL_AUTHENTICATION.getMethod(), headers,
                Collections.EMPTY_MAP, body).execute();
        if (response.isFailure()) {
            return requestFailure(response.getError(), sessionToken);
        }

        AuthenticationResponse authenticationResponse;
        try {
            String json = new String(((HttpResponse) response.getValue()).getBody(), StandardCharsets.UTF_8);
            authenticationResponse = (AuthenticationResponse) jsonMapper.fromJson(json, AuthenticationResponse.class);
        } catch (JSONException e) {
            return errorResult(900, "Unexpected error.", new ParseError(e.getMessage()));
        }
        return loginManager.processLoginResponse(authenticationResponse);
    }

    /**
     * 403 is a token the server refuses. 401 is a session the server no longer knows: it is
     * deleted here, as the broker does on its session error, so the next request starts a new
     * one; a failure to delete it is only logged.
     */
    private Result requestFailure(BaseError error, String sessionToken) {
        if (error.matches("network.http", HttpError.unauthorizedCode)) {
            Result deleteResult = sessionDeleter.deleteSession(sessionToken);
            if (deleteResult.isFailure()) {
                errorLogReporter.logSdkError(deleteResult.getError());
            }
        }
        ErrorBuilder builder = new ErrorBuilder.ErrorBuilderStep("account.login")
                .addMapping("network.http", 403, "account.login", ErrorInfo2.INVALID_CREDENTIALS, "The external token is invalid.")
                .build();
        return new Result(null, builder.toError(error));
    }
}
