package app.network;

/**
 * The body of an eta API error (409 and the like): the error code name, e.g.
 * "DUPLICATE_TOKEN_LABEL". getCode and getErrorCode read the same field.
 */
public class TokenErrorResponse {

    private final String errorCode;

    public TokenErrorResponse(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getCode() {
        return errorCode;
    }
}
