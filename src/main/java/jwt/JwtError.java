/*
 * Error type tagged with the "jwt" domain, offering four numeric codes from 100 to 103 and
 * constructors with or without a causing error.
 */
package jwt;

import app.core.BaseError;

public class JwtError extends BaseError {
    public static final Integer CODE_100 = 100;
    public static final Integer CODE_101 = 101;
    public static final Integer CODE_102 = 102;
    public static final Integer CODE_103 = 103;

    public JwtError(Integer num, String str, BaseError baseError) {
        super("jwt", num, str, baseError);
    }

    public JwtError(Integer num, String str) {
        super("jwt", num, str);
    }
}
