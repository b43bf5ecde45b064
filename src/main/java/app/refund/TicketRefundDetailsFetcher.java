/*
 * Fetches the refund details of one ticket from the server. It reads the user's IIN, fills the
 * TICKET_REFUND_DETAILS URL with brand, group and user ids, sends the request and parses a 200
 * body into a Route. Each failure becomes a RefundTicketError: 900 for a missing IIN or bad JSON,
 * 200 for a transport failure or an unmapped status, and 103 or 104 for the not-found and conflict
 * statuses.
 */
package app.refund;

import app.network.HttpRequest;
import app.network.HttpResponse;

import app.endpoint.ApiEndpoint;
import api.HttpClient;

import app.http.UrlTemplate;
import app.json5.JsonMapper;
import app.network.error.HttpError;
import app.net2.ParseError;
import app.core.BaseError;
import app.belrimex.IinProvider;
import app.ticket.Route;
import app.ticket.errors.RefundTicketError;

import app.result.Result;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;

public class TicketRefundDetailsFetcher {

    private final HttpClient httpClient;
    private final IinProvider userIdProvider;
    private final JsonMapper jsonParser;
    /**
     * Used as the brand id in every URL this class builds.
     */
    private final String apiKey;

    public TicketRefundDetailsFetcher(HttpClient httpClient, IinProvider userIdProvider, JsonMapper jsonParser, String apiKey) {
        this.httpClient = httpClient;
        this.userIdProvider = userIdProvider;
        this.jsonParser = jsonParser;
        this.apiKey = apiKey;
    }

    private String buildUrl(String urlTemplate, String groupId, String userId) {
        return new UrlTemplate(urlTemplate)
                .withBrandId(apiKey)
                .withGroupId(groupId)
                .withUserId(userId)
                .getUrl();
    }

    /**
     * The not-found status maps to 103 and the conflict status to 104. Any other non-200 status,
     * for example 500, becomes 200 wrapping an HttpError that carries the status and the body.
     */
    private Result mapStatusError(int statusCode, String body) {
        if (HttpError.notFoundCode.equals(statusCode)) {
            RefundTicketError error = new RefundTicketError(RefundTicketError.REFUND_CODE_103);
            return new Result(null, error);
        }
        if (HttpError.conflictCode.equals(statusCode)) {
            RefundTicketError error = new RefundTicketError(RefundTicketError.REFUND_CODE_104);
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

    /**
     * The ticket reference passed in fills the URL's group id, and the IIN fills its user id.
     */
    public Result fetchRefundDetails(String ticketId) {

        Result userResult = userIdProvider.getIin();
        if (userResult.isFailure()) {
            return unexpectedError(userResult.getError());
        }
        String userId = (String) userResult.getValue();

        ApiEndpoint endpoint = ApiEndpoint.TICKET_REFUND_DETAILS;
        HttpRequest request = endpoint.getMethod();
        String path = endpoint.getPath();
        String url = buildUrl(path, ticketId, userId);
        Result httpResult = httpClient.send(request, url);

        // A transport-level failure is reported as code 200, keeping the client's error as the
        // cause.
        if (httpResult.isFailure()) {
            return networkError(httpResult.getError());
        }

        HttpResponse response = (HttpResponse) httpResult.getValue();
        int statusCode = response.getStatusCode();
        byte[] bodyBytes = response.getBody();
        // The body is decoded as UTF-8 before the status check so that error bodies can go into
        // the HttpError.
        String body = new String(bodyBytes, StandardCharsets.UTF_8);

        // Only exactly 200 counts as success, so statuses such as 201 or 204 go through
        // mapStatusError as well.
        if (statusCode != 200) {
            return mapStatusError(statusCode, body);
        }

        // A malformed body becomes code 900 holding a ParseError with the JSON exception's
        // message.
        try {
            Route route = (Route) jsonParser.fromJson(body, Route.class);
            return new Result(route, null);
        } catch (JSONException e) {
            return unexpectedError(new ParseError(e.getMessage()));
        }
    }
}
