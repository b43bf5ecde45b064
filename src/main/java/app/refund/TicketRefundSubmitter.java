/*
 * Serialises the Billing to JSON and posts it to the TICKET_REFUND URL, which is filled with brand
 * id, purchase id and request reference. Statuses and failures are mapped to RefundTicketError
 * codes: 900 for JSON problems in either direction, 200 for a transport failure or an unmapped
 * status, and 105 or 106 for the not-found and conflict statuses. After a 200 it deletes the given
 * items, parses the RefundResponse and saves its refunded tickets.
 */
package app.refund;

import app.network.HttpRequest;
import app.network.HttpResponse;

import app.endpoint.ApiEndpoint;
import api.HttpClient;

import app.delete.BatchDeleter;
import app.errorlog.ErrorLogReporter;
import app.http.UrlTemplate;
import app.json5.JsonMapper;
import app.net2.ParseError;
import app.network.error.HttpError;
import app.core.BaseError;
import app.ticket.Billing;
import app.ticket.RefundResponse;
import app.ticket.errors.RefundTicketError;

import app.result.Result;

import app.persistence.ReceiptStore;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.json.JSONException;

/**
 * Posts a refund for one purchase, then stores the refunded tickets the response lists.
 */
public class TicketRefundSubmitter {

    private final HttpClient httpClient;
    /**
     * Used only to delete the passed items after the server accepts the refund.
     */
    private final BatchDeleter refundValidator;
    private final JsonMapper jsonParser;
    private final ReceiptStore receiptStore;
    private final ErrorLogReporter errorReporter;
    /**
     * Used as the brand id in the refund URL.
     */
    private final String apiKey;

    public TicketRefundSubmitter(HttpClient httpClient, BatchDeleter refundValidator,
                                 JsonMapper jsonParser, ReceiptStore receiptStore,
                                 ErrorLogReporter errorReporter, String apiKey) {
        this.httpClient = httpClient;
        this.refundValidator = refundValidator;
        this.jsonParser = jsonParser;
        this.receiptStore = receiptStore;
        this.errorReporter = errorReporter;
        this.apiKey = apiKey;
    }

    private String buildUrl(String urlTemplate, String purchaseId, String requestReference) {
        return new UrlTemplate(urlTemplate)
                .withBrandId(apiKey)
                .withPurchaseId(purchaseId)
                .withRequestReference(requestReference)
                .getUrl();
    }

    private Result mapStatusError(int statusCode, String body) {
        if (HttpError.notFoundCode.equals(statusCode)) {
            RefundTicketError error = new RefundTicketError(RefundTicketError.REFUND_CODE_105);
            return new Result(null, error);
        }
        if (HttpError.conflictCode.equals(statusCode)) {
            RefundTicketError error = new RefundTicketError(RefundTicketError.REFUND_CODE_106);
            return new Result(null, error);
        }
        return networkError(new HttpError(statusCode, body));
    }

    private Result networkError(BaseError cause) {
        RefundTicketError error = new RefundTicketError(200, "Underlying network error.", cause);
        return new Result(null, error);
    }

    private Result unexpectedError(BaseError cause) {
        RefundTicketError error = new RefundTicketError(900, "Unexpected error.", cause);
        return new Result(null, error);
    }

    public Result submitRefund(Billing billing, List items, String purchaseId, String requestReference) {

        // A serialisation failure returns 900 before any request is sent.
        String payload;
        try {
            payload = jsonParser.toJson(billing);
        } catch (JSONException e) {
            return unexpectedError(new ParseError(e.getMessage()));
        }

        ApiEndpoint endpoint = ApiEndpoint.TICKET_REFUND;
        HttpRequest request = endpoint.getMethod();
        String path = endpoint.getPath();
        String url = buildUrl(path, purchaseId, requestReference);
        // The JSON payload is sent as the request body.
        Result httpResult = httpClient.send(request, url, payload);

        if (httpResult.isFailure()) {
            return networkError(httpResult.getError());
        }

        HttpResponse response = (HttpResponse) httpResult.getValue();
        int statusCode = response.getStatusCode();
        byte[] bodyBytes = response.getBody();
        String body = new String(bodyBytes, StandardCharsets.UTF_8);

        // The not-found status maps to 105 and the conflict status to 106. Any other non-200
        // status becomes 200 with an HttpError, and nothing is deleted.
        if (statusCode != 200) {
            return mapStatusError(statusCode, body);
        }

        // The items are deleted only once the server has accepted the refund.
        refundValidator.deleteAll(items);

        RefundResponse refundResponse;
        // At this point the items have already been deleted, so a malformed body returns 900 after
        // the deletion.
        try {
            refundResponse = (RefundResponse) jsonParser.fromJson(body, RefundResponse.class);
        } catch (JSONException e) {
            return unexpectedError(new ParseError(e.getMessage()));
        }

        // By this point the server has accepted the refund. A failed save of the refunded tickets
        // is only logged, and the refund response is still returned as success.
        Result receiptResult = receiptStore.submit(refundResponse.getRefundedTickets(), true, false);
        if (receiptResult.isFailure()) {
            errorReporter.logSdkError(receiptResult.getError());
        }

        // The parsed response is the success value.
        return new Result(refundResponse, null);
    }
}
