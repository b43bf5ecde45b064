/*
 * Fetches the payment options for the current user's IIN and returns them as a list. fetchPayments
 * runs its steps in a fixed order: feature check, IIN lookup, HTTP call, JSON parsing, then
 * conversion into a payment summary. It stops at the first failure and reports it as a purchase
 * error in the Result.
 */
package app.belrimex;

import app.checkout.ItemsRequest;
import app.checkout.PaymentSummary;
import app.config3.MpgFeatures;
import app.error2.PurchaseError;
import app.googlepay.PaymentOptionsBuilder;
import app.json5.JsonMapper;
import app.net2.ParseError;
import app.core.BaseError;
import app.http.UrlTemplate;
import app.endpoint.ApiEndpoint;
import api.HttpClient;
import app.network.HttpRequest;
import app.result.AccountSource;
import app.result.Result;

import java.util.List;

import org.json.JSONException;

/**
 * Fetches the payment options for the current IIN.
 */
public class PurchaseService implements AccountSource {

    private final MpgFeatures paymentRepo;
    private final IinProvider iinProvider;
    private final HttpClient httpClient;
    private final PaymentOptionsBuilder orderConverter;
    private final JsonMapper jsonParser;
    private final String baseUrl;

    public PurchaseService(
            MpgFeatures paymentRepo,
            IinProvider iinProvider,
            JsonMapper jsonParser,
            HttpClient httpClient,
            PaymentOptionsBuilder orderConverter,
            String baseUrl
    ) {
        this.paymentRepo = paymentRepo;
        this.iinProvider = iinProvider;
        this.jsonParser = jsonParser;
        this.httpClient = httpClient;
        this.orderConverter = orderConverter;
        this.baseUrl = baseUrl;
    }

    /**
     * Meets AccountSource by delegating, so both entry points behave the same.
     */
    @Override
    public Result<List, BaseError> execute() {
        return fetchPayments();
    }

    public Result<List, BaseError> fetchPayments() {
        // The feature check runs first, so when the SDK is unsupported no IIN is resolved, no HTTP
        // call is made, and ERROR_CODE_144 is returned.
        if (!paymentRepo.supportsSdk()) {
            return errorResult(
                    PurchaseError.ERROR_CODE_144,
                    "See the 'Handling Errors from the SDK' page (https://support.example/sdk-errors) for information about this error."
            );
        }

        Result<String, BaseError> iinResult = iinProvider.getIin();
        // A failed IIN lookup is wrapped as code 900 instead of being passed through, so its
        // original error is reachable only as the cause.
        if (iinResult.isFailure()) {
            BaseError cause = iinResult.getError();
            return unexpectedError(cause);
        }

        String iin = iinResult.getValue();

        ApiEndpoint endpoint = ApiEndpoint.PAYMENTS;
        HttpRequest request = endpoint.getRequest();
        String path = endpoint.getPath();

        // Unlike the purchase-amount request, no parameters are sent; the IIN goes into the URL's
        // user slot.
        Result<String, BaseError> httpResult = httpClient.execute(request, buildUrl(path, iin));

        if (httpResult.isFailure()) {
            BaseError error = httpResult.getError();
            return toPurchaseResult(error);
        }
        String rawResponseJson = httpResult.getValue();

        ItemsRequest res;
        try {
            res = (ItemsRequest) jsonParser.fromJson(rawResponseJson, ItemsRequest.class);
        } catch (JSONException e) {
            return unexpectedError(new ParseError(e.getMessage()));
        }

        List productsParseResult = res.getItems();
        // The parsed items go to the options builder with false as its second argument, and only
        // the summary's payments are returned.
        PaymentSummary summary = orderConverter.buildPaymentOptions(productsParseResult, false);

        return new Result<List, BaseError>(summary.getPayments(), null);
    }

    private Result<List, BaseError> errorResult(Integer code, String message) {
        BaseError error = new PurchaseError(code, message);
        return new Result<List, BaseError>(null, error);
    }

    /**
     * The base URL is used as it is, with no environment suffix, unlike the purchase-amount
     * client.
     */
    private String buildUrl(String value, String iin) {
        return new UrlTemplate(value)
                .withBrandId(baseUrl)
                .withUserId(iin)
                .getUrl();
    }

    /**
     * Errors typed "purchase" pass through; others become code 200 with the original error as
     * cause.
     */
    private Result<List, BaseError> toPurchaseResult(BaseError base) {
        // Re-map a network error to a purchase error
        if (base.getType().equals("purchase")) {
            return new Result<List, BaseError>(null, base);
        }

        BaseError error = new PurchaseError(
                200,
                "Underlying network error.",
                base
        );
        return new Result<List, BaseError>(null, error);
    }

    private Result<List, BaseError> unexpectedError(BaseError cause) {
        BaseError error = new PurchaseError(
                900,
                "Unexpected error.",
                cause
        );
        return new Result<List, BaseError>(null, error);
    }
}
