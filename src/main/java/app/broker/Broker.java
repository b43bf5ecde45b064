package app.broker;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.BaseError;
import app.json5.JsonMapper;
import app.model.ErrorEntry;
import app.model.RequestData;
import app.net2.ParseError;
import app.network.BaseItem;
import app.network.BrokerResponse;
import app.network.error.BrokerError;
import app.result.Result;

import java.util.List;

/**
 * Typed requests to the broker: an object is sent as JSON with the "header" envelope, and the
 * reply is read back as a BrokerResponse subclass. A reply whose "errors" list is not empty is a
 * failure carrying the first error, mapped by ResponseConverter.
 */
public class Broker {

    /**
     * Parses a broker reply. A body that cannot be read is an unexpected error (900) with the
     * ParseError as its cause.
     */
    static Result readResponse(JsonMapper jsonMapper, ResponseConverter errorMapper, String body, Class responseType) {
        BrokerResponse response;
        try {
            response = (BrokerResponse) jsonMapper.fromJson(body, responseType);
        } catch (JSONException e) {
            return new Result(null, BrokerError.unexpectedError(new ParseError(e.getMessage())));
        }
        List<ErrorEntry> errors = response.getErrors();
        if (errors != null && !errors.isEmpty()) {
            return new Result(null, errorMapper.toResult(errors.get(0)));
        }
        return new Result(response, null);
    }

    /**
     * Sends without ensuring a session first: the session bootstrap itself (AccountStore,
     * TokenStore) goes through here, and the broker stages add the session check through
     * RequestExecutorFactory.
     */
    public static class BrokerService implements BrokerRequest.Factory {

        private final JsonMapper jsonMapper;
        private final RequestFactory requestFactory;
        private final HttpRequestExecutor transport;
        private final ResponseConverter errorMapper;

        public BrokerService(JsonMapper jsonMapper, RequestFactory requestFactory, HttpRequestExecutor transport, ResponseConverter errorMapper) {
            this.jsonMapper = jsonMapper;
            this.requestFactory = requestFactory;
            this.transport = transport;
            this.errorMapper = errorMapper;
        }

        @Override
        public BrokerRequest create(BrokerConfig config, BaseItem item, Class responseType) {
            return new BrokerRequest(this, config, item, responseType);
        }

        Result send(BrokerConfig config, BaseItem item, Class responseType) {
            // The header is built at send time, so it carries the session cached at that moment.
            Result headerResult = requestFactory.buildRequest();
            if (headerResult.isFailure()) {
                return new Result(null, BrokerError.unexpectedError(headerResult.getError()));
            }
            RequestData header = (RequestData) headerResult.getValue();
            String body;
            try {
                JSONObject payload = jsonMapper.toJsonObject(item);
                payload.put("header", jsonMapper.toJsonObject(header));
                body = payload.toString();
            } catch (JSONException e) {
                return new Result(null, BrokerError.unexpectedError(new ParseError(e.getMessage())));
            }
            Result response = transport.execute(config.getMethod(), config.getPath(), body, header.getSessionToken());
            if (response.isFailure()) {
                return new Result(null, (BaseError) response.getError());
            }
            return readResponse(jsonMapper, errorMapper, (String) response.getValue(), responseType);
        }
    }
}
