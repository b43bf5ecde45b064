package app.http;

import app.result.Result;
import events.BarcodeTokenEvent;

import java.util.Map;

/**
 * Supplies the HTTP headers sent with every request to the backend.
 */
public interface HeaderProvider {

    /**
     * The headers for the current device and app, as a new modifiable map; a failure to read the
     * session request comes back as the error.
     */
    Result getHeaders();

    Map<String, String> buildHeaders(BarcodeTokenEvent session);
}
