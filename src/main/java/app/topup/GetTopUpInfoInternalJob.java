/*
 * Fetches top-up info for the logged-in user, builds a TopUpInfo from it and stores it in the
 * top-up info cache before returning it. execute checks SDK support, then the stored-value flag,
 * then login state, and then sends the TOP_UP_INFO request to a URL built from the user id and
 * endpointPath. The JSON reply is parsed into ItemsTopUp. Its items become a PaymentSummary in the
 * primary pot's currency, and the autoload request's options are attached. Errors come back as
 * PurchaseErrors, except a network error whose type is already "purchase", which passes through as
 * is.
 */
package app.topup;

import java.util.List;
import java.util.UUID;

import org.json.JSONException;

import api.HttpClient;
import app.model3.Money;
import app.endpoint.ApiEndpoint;
import app.auth.AuthState;
import app.cache.TopUpInfoCache;
import app.checkout.PaymentSummary;
import app.config3.FeatureFlags;
import app.config3.MpgFeatures;
import app.core.BaseError;
import app.error2.PurchaseError;
import app.http.UrlTemplate;
import app.json5.JsonMapper;
import app.model.AutoloadSettings;
import app.model.Topup;
import app.model.TopUpInfo;
import app.purchase.ItemsTopUp;
import app.network.HttpRequest;
import app.net2.ParseError;
import app.googlepay.PaymentOptionsBuilder;
import app.result.Result;
import app.services.LoginStateProvider;
import location.LocationProvider;

public class GetTopUpInfoInternalJob {

    private final MpgFeatures connectivityChecker;
    private final LoginStateProvider accountService;
    private final FeatureFlags sessionChecker;
    private final HttpClient apiClient;
    private final String endpointPath;
    private final JsonMapper jsonParser;
    private final TopUpInfoCache topUpInfoCache;
    private final PaymentOptionsBuilder paymentMethodParser;
    private final LocationProvider refreshTrigger;
    private final AutoloadRequest paymentStatusProvider;

    GetTopUpInfoInternalJob(MpgFeatures connectivityChecker, LoginStateProvider accountService,
                            JsonMapper jsonParser,
                            TopUpInfoCache topUpInfoCache, HttpClient apiClient,
                            FeatureFlags sessionChecker, PaymentOptionsBuilder paymentMethodParser,
                            LocationProvider refreshTrigger, AutoloadRequest paymentStatusProvider, String endpointPath) {
        this.connectivityChecker = connectivityChecker;
        this.accountService = accountService;
        this.jsonParser = jsonParser;
        this.topUpInfoCache = topUpInfoCache;
        this.apiClient = apiClient;
        this.sessionChecker = sessionChecker;
        this.paymentMethodParser = paymentMethodParser;
        this.refreshTrigger = refreshTrigger;
        this.paymentStatusProvider = paymentStatusProvider;
        this.endpointPath = endpointPath;
    }

    /**
     * The user id fills the user id slot, and endpointPath fills the brand id slot.
     */
    private String buildUrl(String pathTemplate, String userId) {
        UrlTemplate urlTemplate = new UrlTemplate(pathTemplate)
            .withUserId(userId)
            .withBrandId(endpointPath);

        return urlTemplate.getUrl();
    }

    /**
     * Every gate failure shares the same help message and differs only in its code.
     */
    private Result createError(Integer errorCode) {
        BaseError error = new PurchaseError(
            errorCode,
            "See the 'Handling Errors from the SDK' page (https://docs.example/sdk-errors) for information about this error."
        );

        return new Result(null, error);
    }

    /**
     * Errors already of type "purchase" are returned unchanged rather than wrapped a second time.
     * Anything else becomes code 200 with the error as its cause.
     */
    private Result networkError(BaseError error) {
        BaseError result = error.getType().equals("purchase")
            ? error
            : new PurchaseError(200, "Underlying network error.", error);

        return new Result(null, result);
    }

    private Result unexpectedError(BaseError error) {
        BaseError result = new PurchaseError(900, "Unexpected error.", error);
        return new Result(null, result);
    }

    /**
     * The order of checks decides which error is reported: an unsupported SDK wins even when the
     * stored-value flag is also off, and no request is sent until the user is known to be logged
     * in.
     */
    public Result execute() {
        if (!connectivityChecker.supportsSdk()) {
            return createError(PurchaseError.NOT_SUPPORTED);
        }

        if (!sessionChecker.supportsStoredValue()) {
            return createError(PurchaseError.STORED_VALUE_UNAVAILABLE);
        }

        Result authResult = accountService.loadLoginState();
        if (authResult.isError()) {
            return unexpectedError(authResult.getError());
        }

        AuthState session = (AuthState) authResult.getValue();

        if (!session.isLoggedIn()) {
            return createError(PurchaseError.NOT_LOGGED_IN);
        }

        String userId = session.getSession().getUserId();

        ApiEndpoint topUpInfo = ApiEndpoint.TOP_UP_INFO;
        HttpRequest method = topUpInfo.getMethod();
        String pathTemplate = topUpInfo.getPath();
        String url = buildUrl(pathTemplate, userId);

        // On success the client's value is the response body, which is cast to String and parsed
        // below.
        Result response = apiClient.execute(method, url);
        if (response.isError()) {
            return networkError(response.getError());
        }

        String topUpInfoDtoJson = (String) response.getValue();
        ItemsTopUp topUpInfoDto;
        try {
            topUpInfoDto = (ItemsTopUp) jsonParser.fromJson(topUpInfoDtoJson, ItemsTopUp.class);
        } catch (JSONException e) {
            // A parse failure is wrapped as a ParseError inside code 900. Neither the refresh
            // request nor the cache write has happened at that point.
            return unexpectedError(new ParseError(e.getMessage()));
        }

        // Ask for a refresh once the top up info has been fetched
        refreshTrigger.requestUpdate();

        // The raw items list goes to the options builder with false as its second argument and the
        // primary pot's currency code.
        List paymentOptions = topUpInfoDto.getItems();
        Topup pricing = topUpInfoDto.getTopupInfo().getPots().getPrimary();
        String currency = pricing.getCurrencyCode();

        PaymentSummary paymentSummary = paymentMethodParser.buildPaymentOptions(paymentOptions, false, currency);
        // A failure fetching autoload options discards the parsed reply and returns code 900, but
        // the refresh request above has already been made by then.
        Result optionsResult = paymentStatusProvider.getAutoloadOptions();
        if (optionsResult.isError()) {
            return unexpectedError(optionsResult.getError());
        }
        // The top-up limits go in min-then-max, and every amount shares the pricing currency.
        // Keep this order in step with the TopUpInfo constructor. Each fetch gets a fresh top-up
        // request id, so a second top-up is not refused as already done.
        TopUpInfo result = new TopUpInfo(paymentSummary,
            new Money(currency, pricing.getAmount()),
            new Money(currency, pricing.getTopupRestrictions().getMin()),
            new Money(currency, pricing.getTopupRestrictions().getMax()),
            UUID.randomUUID().toString(),
            topUpInfoDto.getTopupInfo().getLedgerPosition(),
            topUpInfoDto.getTopupInfo().getHealthStatus(),
            (AutoloadSettings) optionsResult.getValue());

        // The cache is written only on this success path; an error return anywhere above leaves it
        // untouched.
        topUpInfoCache.store(result);

        return new Result(result, null);
    }
}
