package app.refund;

import app.network.HttpRequest;
import app.network.HttpResponse;

import api.HttpClient;

import app.belrimex.IinProvider;
import app.core.BaseError;
import app.endpoint.ApiEndpoint;
import app.http.UrlTemplate;
import app.network.error.HttpError;
import app.ticket.errors.TicketUniversalError;

import app.result.Result;

import java.nio.charset.StandardCharsets;

/**
 * Asks the backend to send the purchase receipt of one ticket (again). The backend sends it; the
 * result carries no value.
 */
public class TicketReceiptRequester {

    private final HttpClient httpClient;
    private final IinProvider userIdProvider;
    private final String apiKey;

    public TicketReceiptRequester(HttpClient httpClient, IinProvider userIdProvider, String apiKey) {
        this.httpClient = httpClient;
        this.userIdProvider = userIdProvider;
        this.apiKey = apiKey;
    }

    /**
     * The api key fills the brand slot. The ticket id goes into the group id slot, as for the
     * refund details.
     */
    private String buildUrl(String urlTemplate, String ticketId, String userId) {
        return new UrlTemplate(urlTemplate)
                .withBrandId(apiKey)
                .withGroupId(ticketId)
                .withUserId(userId)
                .getUrl();
    }

    private Result networkError(BaseError cause) {
        TicketUniversalError error = new TicketUniversalError(200, "Underlying network error.", cause);
        return new Result(null, error);
    }

    private Result unexpectedError(BaseError cause) {
        TicketUniversalError error = new TicketUniversalError(900, "Unexpected error.", cause);
        return new Result(null, error);
    }

    /**
     * 200 and 204 are success. Any other status becomes a network error that carries the status
     * and the body.
     */
    public Result requestReceipt(String ticketId) {
        Result userResult = userIdProvider.getIin();
        if (userResult.isFailure()) {
            return unexpectedError(userResult.getError());
        }
        String userId = (String) userResult.getValue();

        ApiEndpoint endpoint = ApiEndpoint.TICKET_RECEIPT;
        HttpRequest request = endpoint.getMethod();
        String url = buildUrl(endpoint.getPath(), ticketId, userId);
        Result httpResult = httpClient.send(request, url);

        if (httpResult.isFailure()) {
            return networkError(httpResult.getError());
        }

        HttpResponse response = (HttpResponse) httpResult.getValue();
        int statusCode = response.getStatusCode();
        if (statusCode != 200 && statusCode != 204) {
            String body = new String(response.getBody(), StandardCharsets.UTF_8);
            return networkError(new HttpError(statusCode, body));
        }
        return new Result(null, null);
    }
}
