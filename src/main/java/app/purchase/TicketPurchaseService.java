/*
 * Sends ticket purchase, order and stored-value purchase requests to the backend through
 * HttpClient. Each call turns its request into JSON and picks an endpoint, some of which have a
 * version 2 when an optional part is present. It then fills the URL template with a brand id made
 * from the configured merchantId plus an optional suffix, sends the request and parses the
 * response into a model. Failures come back as Result errors rather than exceptions: JSON problems
 * become ParseError. Transport failures become network PurchaseErrors in purchaseTickets and
 * fetchOrder, or codes mapped for the "purchase" operation in purchaseSva. Only purchaseTickets
 * records elapsed time.
 */
package app.purchase;

import app.http.ErrorMapper;
import app.http.UrlTemplate;
import app.error2.PurchaseError;
import app.checkout.Checkout;
import app.checkout.Contact;
import app.checkout.Offer;
import app.checkout.OfferWithTerms;
import app.checkout.TransactionsResult;
import app.checkout.SvaPurchase;
import app.endpoint.ApiEndpoint;
import api.HttpClient;
import app.core.BaseError;
import app.json5.JsonMapper;
import location.LocationProvider;
import org.json.JSONException;
import app.net2.ParseError;
import app.result.Result;
import app.network.HttpRequest;
import app.util.Stopwatch;
import app.util.StringUtils;

public class TicketPurchaseService {

    private final JsonMapper jsonMapper;
    private final HttpClient client;
    private final LocationProvider settings;

    private final String merchantId;
    private final boolean testMode;

    public TicketPurchaseService(
            JsonMapper jsonMapper, HttpClient client, LocationProvider settings, String merchantId, boolean testMode) {
        this.jsonMapper = jsonMapper;
        this.client = client;
        this.settings = settings;
        this.merchantId = merchantId;
        this.testMode = testMode;
    }

    private String withSuffix(String baseKey, String suffix) {
        // For example, base "m1" with suffix "eu" gives "m1-eu", and an empty suffix gives "m1".
        return StringUtils.isEmpty(suffix) ? baseKey : baseKey + "-" + suffix;
    }

    private BaseError toError(BaseError error) {
        return PurchaseError.networkError(error);
    }

    private Result send(HttpRequest request, String url, String body, boolean requiresTestMode) {
        // The test-mode flag is sent only when the service is in test mode and the endpoint
        // supports it. The last known location goes with every request.
        Result response = client.execute(
                request, url, body, testMode && requiresTestMode, settings.getLastLocation());

        // A failure is rebuilt as a new Result holding only the error; a success is returned
        // unchanged.
        return response.isFailure() ? new Result<>(null, response.getError()) : response;
    }

    /**
     * The merchantId parameter hides the field: the argument becomes the URL's user id, while
     * this.merchantId forms the brand id.
     */
    Result purchaseTickets(String brandId, String merchantId, Offer request) {
        String requestJson;
        try {
            requestJson = jsonMapper.toJson(request);
        } catch (JSONException e) {
            // The elapsed time is 0 because nothing was sent.
            return new Result<>(null, new ParseError(e.getMessage()), 0L);
        }

        // A request with a policy goes to the version 2 endpoint.
        ApiEndpoint endpoint = request.getPolicy() != null
                ? ApiEndpoint.PURCHASE_TICKETS_WITH_CARD_V2
                : ApiEndpoint.PURCHASE_TICKETS_WITH_CARD_V1;

        String url = new UrlTemplate(endpoint.getPath())
                .withBrandId(withSuffix(this.merchantId, brandId))
                .withUserId(merchantId)
                .getUrl();

        // The timing covers only the send, not the serialisation or the parsing.
        Stopwatch stopwatch = Stopwatch.start();
        Result rawResult = send(endpoint.getRequest(), url, requestJson, endpoint.supportsTestMode());
        long elapsedMillis = stopwatch.elapsedMillis();

        if (rawResult.isFailure()) {
            return new Result<>(null, toError(rawResult.getError()), elapsedMillis);
        }

        String responseJson = (String) rawResult.getValue();

        Contact purchaseResponse;
        try {
            // The response body is parsed as a Contact; a parse failure keeps the elapsed time
            // measured so far.
            purchaseResponse = (Contact) jsonMapper.fromJson(responseJson, Contact.class);
        } catch (JSONException e) {
            return new Result<>(null, new ParseError(e.getMessage()), elapsedMillis);
        }

        return new Result<>(purchaseResponse, null, elapsedMillis);
    }

    Result fetchOrder(String brandId, OfferWithTerms request) {
        // One try block covers both serialisation and parsing, so either failure becomes a
        // ParseError with no elapsed time.
        try {
            String requestJson = jsonMapper.toJson(request);

            ApiEndpoint endpoint = ApiEndpoint.FETCH_ORDER;

            // Unlike purchaseTickets, this URL sets no user id.
            String url = new UrlTemplate(endpoint.getPath())
                    .withBrandId(withSuffix(merchantId, brandId))
                    .getUrl();

            Result rawResult = send(endpoint.getRequest(), url, requestJson, endpoint.supportsTestMode());
            if (rawResult.isFailure()) {
                return new Result<>(null, toError(rawResult.getError()));
            }

            String responseJson = (String) rawResult.getValue();

            TransactionsResult response = (TransactionsResult) jsonMapper.fromJson(responseJson, TransactionsResult.class);

            return new Result<>(response, null);
        } catch (JSONException e) {
            return new Result<>(null, new ParseError(e.getMessage()));
        }
    }

    Result purchaseSva(String brandId, Checkout svaRequest) {
        try {
            String request = this.jsonMapper.toJson(svaRequest);
            ApiEndpoint endpoint;
            // A request whose config is present goes to the version 2 endpoint.
            if (svaRequest.getConfig() != null) {
                endpoint = ApiEndpoint.PURCHASE_SVA_V2;
            } else {
                endpoint = ApiEndpoint.PURCHASE_SVA_V1;
            }
            String path = new UrlTemplate(endpoint.getPath()).withBrandId(withSuffix(this.merchantId, brandId)).getUrl();
            Result rawResult = this.send(endpoint.getRequest(), path, request, endpoint.supportsTestMode());
            if (rawResult.isFailure()) {
                // A new mapper is built on each failure and turns the backend codes
                // SVA_INSUFFICIENT_FUNDS and SVA_ALTERED into their PurchaseError constants for
                // the "purchase" operation.
                ErrorMapper errorMapper = new ErrorMapper.Builder("purchase")
                        .putErrorCode("SVA_INSUFFICIENT_FUNDS", PurchaseError.SVA_INSUFFICIENT_FUNDS)
                        .putErrorCode("SVA_ALTERED", PurchaseError.SVA_ALTERED).build();
                return new Result<>(null, errorMapper.mapError(rawResult.getError()));
            }
            String jsonString = (String) rawResult.getValue();
            // The body is parsed as an SvaPurchase; a JSONException here falls through to the
            // ParseError below.
            SvaPurchase response = (SvaPurchase) this.jsonMapper.fromJson(jsonString, SvaPurchase.class);
            return new Result<>(response, null);
        } catch (JSONException e) {
            return new Result<>(null, new ParseError(e.getMessage()));
        }
    }
}
