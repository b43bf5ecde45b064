/*
 * Error type in the "token" domain with a code, description and cause; codes 100 and 101 are
 * defined.
 */
package app.token;

import app.core.BaseError;

public class TokenRequest extends BaseError {
    public static final Integer TOKEN_CODE_PRIMARY = 100;
    public static final Integer TOKEN_CODE_SECONDARY = 101;

    public TokenRequest(Integer code, String description, BaseError cause) {
        super("token", code, description, cause);
    }

}
