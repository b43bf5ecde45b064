/*
 * HTTP-level errors under the network.http domain, with named constants for common HTTP status
 * codes plus 755.
 */
package app.network.error;

import app.core.BaseError;

public class HttpError
        extends BaseError {

    public static final Integer badRequestCode = 400;
    public static final Integer unauthorizedCode = 401;
    public static final Integer notFoundCode = 404;
    public static final Integer conflictCode = 409;
    public static final Integer badGatewayCode = 502;
    /**
     * Not an HTTP status; it equals ClientError.certificateFailureCode.
     */
    public static final Integer certificateFailureCode = 755;

    /**
     * Builds an error with no wrapped cause, through the three-argument BaseError constructor.
     */
    public HttpError(Integer errorCode, String errorText) {
        super("network.http", errorCode, errorText);
    }

    public HttpError(Integer errorCode, String errorText, BaseError exception) {
        super("network.http", errorCode, errorText, exception);
    }

}
