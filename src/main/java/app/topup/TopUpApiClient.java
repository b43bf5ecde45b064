package app.topup;

import api.HttpClient;
import app.checkout.AuthorizationResult;
import app.endpoint.ApiEndpoint;
import app.error2.PurchaseError;
import app.checkout.Transaction;
import app.core.BaseError;
import app.http.ErrorMapper;
import app.http.UrlTemplate;
import app.json5.JsonMapper;
import app.model.CardRequest;
import app.model.CardResponse;
import app.net2.ParseError;
import app.purchase.Auth3dsTopUpRequest;
import app.purchase.PurchaseResult;
import app.result.Result;
import location.LocationProvider;

import org.json.JSONException;

public class TopUpApiClient {

    private final LocationProvider tokenProvider;
    private final JsonMapper jsonParser;
    private final HttpClient apiClient;
    private final String userAgent;

    public TopUpApiClient(LocationProvider tokenProvider, JsonMapper jsonParser, HttpClient apiClient, String userAgent) {
        this.tokenProvider = tokenProvider;
        this.jsonParser = jsonParser;
        this.apiClient = apiClient;
        this.userAgent = userAgent;
    }

    /**
     * Maps errors under "stored_value" and translates the server code "SVA_ALTERED" to
     * SVA_ALTERED. A new mapper is built on every call.
     */
    private Result wrapAlteredError(BaseError error) {
        ErrorMapper errorMapper = new ErrorMapper.Builder("stored_value")
            .putErrorCode("SVA_ALTERED", PurchaseError.SVA_ALTERED)
            .build();

        BaseError result = errorMapper.mapError(error);

        return new Result(null, result);
    }

    /**
     * The transaction reference is used as the request key.
     */
    public Result submitPayment(Transaction transaction) {
        return send(transaction.getReference(), transaction, ApiEndpoint.SUBMIT_PAYMENT, PurchaseResult.class);
    }

    public Result checkPayment(Transaction transaction) {
        return send(transaction.getReference(), transaction, ApiEndpoint.CHECK_PAYMENT, AuthorizationResult.class);
    }

    /**
     * Serializes the message and fills only the brand id, using userAgent. The last location is
     * sent with the request; the key is not (the bodies carry their request key), and test mode is
     * off.
     */
    protected Result send(String key, Object messageObj, ApiEndpoint endpoint, Class responseClass) {
        try {
            String message = jsonParser.toJson(messageObj);

            UrlTemplate urlTemplate = new UrlTemplate(endpoint.getPath())
                .withBrandId(userAgent);

            String url = urlTemplate.getUrl();

            Result httpResponse = apiClient.execute(endpoint.getMethod(), url, message, false, tokenProvider.getLastLocation());
            if (httpResponse.isError()) {
                // Every HTTP failure goes through the altered-error mapping, even when the code
                // does not match.
                return wrapAlteredError(httpResponse.getError());
            }

            String transaction = (String) httpResponse.getValue();
            // responseClass picks the parsed type, and callers cast the value to it.
            Object value = jsonParser.fromJson(transaction, responseClass);

            return new Result(value, null);
        } catch (JSONException e) {
            BaseError error = new ParseError(e.getMessage());

            return new Result(null, error);
        }
    }

    public Result requestCard(String key, CardRequest cardRequest) {
        return send(key, cardRequest, ApiEndpoint.REQUEST_CARD, CardResponse.class);
    }

    public Result requestRefund(String key, Auth3dsTopUpRequest refundRequest) {
        return send(key, refundRequest, ApiEndpoint.REQUEST_REFUND, PurchaseResult.class);
    }
}
