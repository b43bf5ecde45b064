/*
 * Checked exception whose message is the response message, with a separate reason string and
 * numeric response code kept for callers, plus an optional cause.
 */
package app.core;

public class ApiException extends Exception {

    private final String reason;
    private final int code;

    public ApiException(String reason, int responseCode, String responseMessage, Throwable cause) {
        super(responseMessage, cause);
        this.reason = reason;
        this.code = responseCode;
    }

    public int getCode() {
        return code;
    }

    public String getReason() {
        return reason;
    }
}
