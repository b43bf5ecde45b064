/*
 * Sends broker requests. It first ensures a session when asked, then builds the envelope and
 * merges it into the JSON body under a header key. The result goes to the transport together with
 * the session token. Envelope and JSON failures are reported as broker errors.
 */
package app.broker;

import app.network.HttpRequest;
import app.model.RequestData;
import app.core.BaseError;
import app.result.Result;
import app.json5.JsonMapper;
import app.network.error.BrokerError;
import app.net2.ParseError;
import app.session2.SessionRequestAction;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestSender {

    private final RequestFactory requestBuilder;
    private final JsonMapper headerBuilder;
    private final HttpRequestExecutor transport;
    private final SessionRequestAction authorizer;

    public RequestSender(RequestFactory requestBuilder, JsonMapper headerBuilder, HttpRequestExecutor transport, SessionRequestAction authorizer) {

        this.requestBuilder = requestBuilder;
        this.headerBuilder = headerBuilder;
        this.transport = transport;
        this.authorizer = authorizer;
    }

    // Broker errors pass through; anything else is wrapped as an unexpected error.
    private Result toErrorResult(BaseError error) {

        if ("network.http.broker".equals(error.getDomain())) {

            return new Result(null, error);
        }

        // Non-broker errors, such as a parse error from bad JSON, become code 900 with the
        // original error attached.
        BrokerError upgrade = new BrokerError(900, "Unexpected error.", error);

        return new Result(null, upgrade);
    }

    public Result send(HttpRequest request, String path, String body, boolean hasSession) {

        Result response;

        // Without the session flag no session check runs, but any cached token is still sent.
        if (hasSession) {

            response = this.authorizer.ensureSession();

            if (response.isFailure()) {

                // Session failures are returned as they are, without the 900 wrapping.
                return new Result(null, response.getError());
            }
        }

        response = this.requestBuilder.buildRequest();

        if (response.isFailure()) {

            return this.toErrorResult(response.getError());
        }

        RequestData envelope = (RequestData) response.getValue();

        try {

            JSONObject headers = this.headerBuilder.toJsonObject(envelope);
            // The body must be JSON object text; an array or invalid text throws and becomes a
            // wrapped parse error.
            JSONObject payload = new JSONObject(body);

            // Replaces any existing header key in the caller's body.
            payload.put("header", headers);

            body = payload.toString();

        } catch (JSONException error) {

            return this.toErrorResult(new ParseError(error.getMessage()));
        }

        return this.transport.execute(request, path, body, envelope.getSessionToken());
    }
}
