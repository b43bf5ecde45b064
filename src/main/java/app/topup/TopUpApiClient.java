package app.topup;

import app.api.Endpoint;
import app.api.HttpClient;
import app.checkout.PaymentStatusResponse;
import app.checkout.Transaction;
import app.core.BaseError;
import app.http.ErrorMapper;
import app.http.UrlTemplate;
import app.json5.JsonMapper;
import app.model.CardRequest;
import app.model.CardResponse;
import app.model.PaymentResponse;
import app.model.RefundRequest;
import app.net2.ParseError;
import app.result.Result;
import app.sdkerror.SdkError;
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
     * SVA_ALTERED_CODE. A new mapper is built on every call.
     */
    private Result wrapAlteredError(BaseError error) {
        ErrorMapper errorMapper = new ErrorMapper.Builder("stored_value")
            .putErrorCode("SVA_ALTERED", SdkError.SVA_ALTERED_CODE)
            .build();

        BaseError result = errorMapper.mapError(error);

        return new Result(null, result);
    }

    /**
     * The transaction result id is used as the request key.
     */
    public Result submitPayment(Transaction transaction) {
        return send(transaction.getResult().getId(), transaction, Endpoint.SUBMIT_PAYMENT, PaymentResponse.class);
    }

    public Result checkPayment(Transaction transaction) {
        return send(transaction.getResult().getId(), transaction, Endpoint.CHECK_PAYMENT, PaymentStatusResponse.class);
    }

    /**
     * Serializes the message and fills only the brand id, using userAgent. The key and the last
     * location are sent with the request.
     */
    protected Result send(String key, Object messageObj, Endpoint endpoint, Class responseClass) {
        try {
            String message = jsonParser.toJson(messageObj);

            UrlTemplate urlTemplate = new UrlTemplate(endpoint.getPathTemplate())
                .withBrandId(userAgent);

            String url = urlTemplate.getUrl();

            Result httpResponse = apiClient.execute(endpoint.getMethod(), url, message, key, tokenProvider.getLastLocation());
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
        return send(key, cardRequest, Endpoint.REQUEST_CARD, CardResponse.class);
    }

    public Result requestRefund(String key, RefundRequest refundRequest) {
        return send(key, refundRequest, Endpoint.REQUEST_REFUND, PaymentResponse.class);
    }
}
