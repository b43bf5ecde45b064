package app.http;

import app.config.SdkConfig;
import app.result.Result;
import app.session3.SessionRequestBuilder;
import app.util.LocaleProvider;
import events.BarcodeTokenEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the request headers from the session request, which carries the app and device details.
 */
public class SessionRequestProvider implements HeaderProvider {

    private final LocaleProvider localeProvider;
    private final SessionRequestBuilder sessionRequestBuilder;

    public SessionRequestProvider(LocaleProvider localeProvider, SdkConfig config, SessionRequestBuilder sessionRequestBuilder) {
        this.localeProvider = localeProvider;
        this.sessionRequestBuilder = sessionRequestBuilder;
    }

    @Override
    public Result getHeaders() {
        Result sessionRequest = sessionRequestBuilder.build();
        if (sessionRequest.isFailure()) {
            return new Result(null, sessionRequest.getError());
        }
        return new Result(buildHeaders((BarcodeTokenEvent) sessionRequest.getValue()), null);
    }

    /**
     * Callers add to the returned map (Authorization), so it is a new HashMap each time.
     */
    @Override
    public Map<String, String> buildHeaders(BarcodeTokenEvent session) {
        Map<String, String> headers = new HashMap<>();
        // The HTTP client refuses any request without a Content-Type.
        headers.put("Content-Type", "application/json");
        headers.put("Accept-Language", localeProvider.getLocale().toLanguageTag());
        headers.put("User-Agent", session.getUserAgent());
        return headers;
    }
}
