/*
 * Error type for the "abt" domain. Every constructor passes "abt" to BaseError together with a
 * numeric code, and it may also pass a message and an underlying BaseError. The ERROR_CODE
 * constants are Integer values running from 100 through 123.
 */
package app.ticketing.errors;

import app.core.BaseError;

public class AbtError extends BaseError {

    public static final Integer ERROR_CODE_100 = 100;
    public static final Integer ERROR_CODE_101 = 101;
    public static final Integer ERROR_CODE_102 = 102;
    public static final Integer ERROR_CODE_103 = 103;
    public static final Integer ERROR_CODE_104 = 104;
    public static final Integer ERROR_CODE_105 = 105;
    public static final Integer ERROR_CODE_106 = 106;
    public static final Integer ERROR_CODE_107 = 107;
    public static final Integer ERROR_CODE_108 = 108;
    public static final Integer ERROR_CODE_109 = 109;
    public static final Integer ERROR_CODE_110 = 110;
    public static final Integer ERROR_CODE_111 = 111;
    public static final Integer ERROR_CODE_112 = 112;
    public static final Integer ERROR_CODE_113 = 113;
    public static final Integer ERROR_CODE_114 = 114;
    public static final Integer ERROR_CODE_115 = 115;
    public static final Integer ERROR_CODE_116 = 116;
    public static final Integer ERROR_CODE_117 = 117;
    public static final Integer ERROR_CODE_118 = 118;
    public static final Integer ERROR_CODE_119 = 119;
    public static final Integer ERROR_CODE_120 = 120;
    public static final Integer ERROR_CODE_121 = 121;
    public static final Integer ERROR_CODE_122 = 122;
    public static final Integer ERROR_CODE_123 = 123;

    /**
     * With no message supplied, a fixed pointer to the error-handling documentation is used as the
     * message.
     */
    public AbtError(Integer code) {
        super("abt", code, "See the 'Handling Errors from the SDK' page (https://errors-wiki.example/wiki/x/JrNsAw) for information about this error.");
    }

    public AbtError(Integer code, String message) {
        super("abt", code, message);
    }

    public AbtError(Integer code, BaseError error) {
        // Passes null as the message and keeps the given error as the underlying cause.
        super("abt", code, null, error);
    }

    public AbtError(Integer code, String message, BaseError error) {
        super("abt", code, message, error);
    }

}
