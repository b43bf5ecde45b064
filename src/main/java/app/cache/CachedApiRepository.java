package app.cache;

import app.http.HeaderProvider;
import app.http.StatusCheckedRequest;
import app.json5.JsonMapper;
import app.net2.ParseError;
import app.network.HttpResponse;
import app.request.RequestKind;
import app.result.Result;
import app.ticket4.TicketConfig;
import time.Clock;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

import org.json.JSONException;

/**
 * Downloads one JSON document from baseUrl + kind's path, parses it into the target class and
 * keeps the parsed value in memory for ttlMillis. Header, transport and status errors (the
 * request factory's) are returned unchanged; a body that does not parse gives a ParseError.
 */
public abstract class CachedApiRepository {
    private final HeaderProvider headerProvider;
    private final StatusCheckedRequest.StatusCheckedRequestFactory requestFactory;
    private final String url;
    private final JsonMapper jsonMapper;
    private final Clock clock;
    private final Long ttlMillis;
    private final TicketConfig config;
    private final Class targetClass;
    private final boolean cacheEnabled;
    private Object cachedValue;
    private long loadedAt;

    protected CachedApiRepository(HeaderProvider headerProvider, StatusCheckedRequest.StatusCheckedRequestFactory requestFactory, String baseUrl, JsonMapper jsonMapper, Clock clock, Long ttlMillis, RequestKind kind, TicketConfig config, Class targetClass, boolean cacheEnabled) {
        this.headerProvider = headerProvider;
        this.requestFactory = requestFactory;
        this.url = baseUrl + kind.getPath();
        this.jsonMapper = jsonMapper;
        this.clock = clock;
        this.ttlMillis = ttlMillis;
        this.config = config;
        this.targetClass = targetClass;
        this.cacheEnabled = cacheEnabled;
    }

    /**
     * With useCache, a value loaded less than ttlMillis ago is returned without a request.
     */
    protected synchronized Result load(boolean useCache) {
        long now = clock.now();
        if (useCache && cacheEnabled && cachedValue != null && now - loadedAt < ttlMillis) {
            return new Result(cachedValue, null);
        }
        Result headersResult = headerProvider.getHeaders();
        if (headersResult.isError()) {
            return new Result(null, headersResult.getError());
        }
        Result responseResult = requestFactory.create(url, config.getRequest(), (Map) headersResult.getValue(), Collections.EMPTY_MAP, new byte[0]).execute();
        if (responseResult.isError()) {
            return new Result(null, responseResult.getError());
        }
        String body = new String(((HttpResponse) responseResult.getValue()).getBody(), StandardCharsets.UTF_8);
        Object value;
        try {
            value = jsonMapper.fromJson(body, targetClass);
        } catch (JSONException e) {
            return new Result(null, new ParseError(e.getMessage()));
        }
        if (cacheEnabled) {
            cachedValue = value;
            loadedAt = now;
        }
        return new Result(value, null);
    }
}
