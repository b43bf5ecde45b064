package app.broker;

import org.json.JSONException;

import app.json5.JsonMapper;
import app.net2.ParseError;
import app.network.HttpRequest;
import app.network.error.BrokerError;
import app.result.Result;

/**
 * Sends an object to a broker path through RequestSender (so a session is ensured first when
 * asked) and reads the reply as the given BrokerResponse subclass.
 */
public class OrderItem {

    private final JsonMapper jsonMapper;
    private final ResponseConverter errorMapper;
    private final RequestSender requestSender;

    OrderItem(JsonMapper jsonMapper, ResponseConverter errorMapper, RequestSender requestSender) {
        this.jsonMapper = jsonMapper;
        this.errorMapper = errorMapper;
        this.requestSender = requestSender;
    }

    public Result send(HttpRequest method, String path, Object request, Class responseType, boolean hasSession) {
        String body;
        try {
            body = jsonMapper.toJson(request);
        } catch (JSONException e) {
            return new Result(null, BrokerError.unexpectedError(new ParseError(e.getMessage())));
        }
        Result response = requestSender.send(method, path, body, hasSession);
        if (response.isFailure()) {
            return response;
        }
        return Broker.readResponse(jsonMapper, errorMapper, (String) response.getValue(), responseType);
    }
}
