/*
 * Sends a total purchase amount to the purchase-amount endpoint and returns the items parsed from
 * the JSON reply. requestPurchaseAmount builds the URL from the base URL, environment and locale,
 * and attaches the total as a single parameter value. It runs the request through the HTTP client
 * and maps each failure to a Result: network errors go through toPurchaseResult, parse errors
 * become a ParseError.
 */
package app.belrimex;

import app.checkout.ItemsRequest;
import app.error2.PurchaseError;
import app.core.BaseError;
import app.json5.JsonMapper;
import app.net2.ParseError;
import app.util.StringUtils;
import app.http.UrlTemplate;
import app.endpoint.ApiEndpoint;
import api.HttpClient;
import app.network.HttpRequest;
import app.result.Result;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;

/**
 * Sends a request carrying a total purchase amount and returns the parsed response data.
 */
public class PurchaseAmountClient {

    private final HttpClient httpClient;
    private final String baseUrl;
    private final JsonMapper jsonParser;

    public PurchaseAmountClient(
            JsonMapper jsonParser,
            HttpClient httpClient,
            String baseUrl
    ) {
        this.httpClient = httpClient;
        this.baseUrl = baseUrl;
        this.jsonParser = jsonParser;
    }

    public Result<List, BaseError> requestPurchaseAmount(String environment, String locale, Integer total) {
        ApiEndpoint endpoint = ApiEndpoint.PURCHASE_AMOUNT;
        HttpRequest request = endpoint.getRequest();
        String endpointPath = endpoint.getPath();
        // The map has one key whose value set has one element, so a total of 1250 becomes
        // {"totalPurchaseAmount": {"1250"}}.
        Map<String, Set<String>> params = Collections.singletonMap(
                "totalPurchaseAmount",
                SingletonSets.singleton(String.valueOf(total))
        );

        Result<String, BaseError> httpResult = httpClient.execute(request, buildUrl(endpointPath, environment, locale), params);
        if (httpResult.isFailure()) {
            BaseError error = httpResult.getError();
            return toPurchaseResult(error);
        }

        String rawResponseJson = httpResult.getValue();

        try {
            ItemsRequest res = (ItemsRequest) jsonParser.fromJson(rawResponseJson, ItemsRequest.class);

            return new Result<List, BaseError>(res.getItems(), null);
        } catch (JSONException e) {
            BaseError error = new ParseError(e.getMessage());
            return new Result<List, BaseError>(null, error);
        }
    }

    /**
     * Joins with a hyphen, so "api" and "qa" give "api-qa"; when StringUtils.isEmpty reports the
     * suffix empty, the URL comes back unchanged.
     */
    private String appendSuffix(String url, String suffix) {
        if (StringUtils.isEmpty(suffix)) {
            return url;
        }

        return url + "-" + suffix;
    }

    /**
     * The suffixed base URL fills the template's brand slot and the locale fills its user slot.
     */
    private String buildUrl(String endpointPath, String environment, String locale) {
        return new UrlTemplate(endpointPath)
                .withBrandId(appendSuffix(baseUrl, environment))
                .withUserId(locale)
                .getUrl();
    }

    /**
     * Errors whose type is "purchase" are returned as they are; any other type is wrapped in a
     * purchase error with code 200 that keeps the original as its cause.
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
}
