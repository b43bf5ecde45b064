/*
 * Fetches the stored-value balance for the logged-in user and turns it into an SvaPayment. execute
 * gates on the stored-value feature flag, loads the login state and calls the card API with the
 * session's user id. It then requires HTTP 200 and parses the UTF-8 body into PotsInfo, taking the
 * primary pot's currency and amount plus the health status. Each failure comes back as a
 * PurchaseError inside a Result: flag and login problems use their own codes, transport failures
 * and non-200 replies use code 200, and login-state load and JSON parse failures use code 900.
 */
package app.topup;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;

import app.model3.Money;
import app.auth.AuthState;
import app.config3.FeatureFlags;
import app.core.BaseError;
import app.json5.JsonMapper;
import app.model.PotsInfo;
import app.model.Topup;
import app.network.HttpResponse;
import app.net2.ParseError;
import app.network.error.HttpError;
import app.payment.model.SvaPayment;
import app.result.Result;
import app.error2.PurchaseError;
import app.services.LoginStateProvider;
import network.CardApi;

/**
 * Checks the state of the user session and then fetches the balance from the top up API before
 * parsing it into an {@link SvaPayment}.
 */
public class FetchTopUpInfoJob {

    private final LoginStateProvider accountService;
    private final FeatureFlags sessionChecker;
    private final CardApi apiClient;
    private final JsonMapper jsonParser;

    public FetchTopUpInfoJob(LoginStateProvider accountService, CardApi apiClient, JsonMapper jsonParser, FeatureFlags sessionChecker) {
        this.accountService = accountService;
        this.apiClient = apiClient;
        this.jsonParser = jsonParser;
        this.sessionChecker = sessionChecker;
    }

    /**
     * Builds a PurchaseError from the code and message with no cause; the flag and login checks
     * use it.
     */
    private Result createError(Integer errorCode, String errorMessage) {
        PurchaseError error = new PurchaseError(errorCode, errorMessage);

        return new Result(null, error);
    }

    /**
     * Code 200 with the given error as its cause, used both for transport failures and for non-200
     * replies wrapped in HttpError.
     */
    private Result networkError(BaseError error) {
        PurchaseError result = new PurchaseError(200, "Underlying network error.", error);

        return new Result(null, result);
    }

    private Result unexpectedError(BaseError error) {
        BaseError result = new PurchaseError(900, "Unexpected error.", error);
        return new Result(null, result);
    }

    /**
     * Checks run in order: feature flag, then login, then HTTP. A disabled stored-value flag
     * reports STORED_VALUE_UNAVAILABLE here, and all errors from this job are PurchaseError.
     */
    public Result execute() {
        if (!sessionChecker.supportsStoredValue()) {
            return createError(
                PurchaseError.STORED_VALUE_UNAVAILABLE,
                "See the 'Handling Errors from the SDK' page (https://docs.example/sdk-errors) for information about this error."
            );
        }

        Result authResult = accountService.loadLoginState();
        if (authResult.isError()) {
            return unexpectedError(authResult.getError());
        }

        AuthState session = (AuthState) authResult.getValue();
        if (!session.isLoggedIn()) {
            return createError(
                PurchaseError.NOT_LOGGED_IN,
                "See the 'Handling Errors from the SDK' page (https://docs.example/sdk-errors) for information about this error."
            );
        }

        Result response = apiClient.getSvaBalance(session.getSession().getUserId());

        if (response.isError()) {
            return networkError(response.getError());
        }

        HttpResponse httpResponse = (HttpResponse) response.getValue();
        int statusCode = httpResponse.getStatusCode();
        byte[] body = httpResponse.getBody();

        // The body is decoded before the status check, so a non-200 reply carries its text into
        // the HttpError.
        String json = new String(body, StandardCharsets.UTF_8);

        if (statusCode != 200) {
            return networkError(new HttpError(statusCode, json));
        }

        try {
            // Only JSONException is caught here. The primary pot supplies both currency code and
            // amount; for example, a pot of "USD" and 1250 gives Money("USD", 1250).
            PotsInfo balance = (PotsInfo) jsonParser.fromJson(json, PotsInfo.class);
            Topup pricing = balance.getPots().getPrimary();
            Money totalAmount = new Money(pricing.getCurrencyCode(), pricing.getAmount());
            SvaPayment svaPayment = new SvaPayment(
                totalAmount,
                balance.getHealthStatus()
            );

            return new Result(svaPayment, null);
        } catch (JSONException e) {
            return unexpectedError(new ParseError(e.getMessage()));
        }
    }
}
