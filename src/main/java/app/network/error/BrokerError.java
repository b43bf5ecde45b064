/*
 * Broker-layer errors under the network.http.broker domain, built directly or through static
 * factories that wrap a cause with a fixed code.
 */
package app.network.error;

import app.core.BaseError;

public class BrokerError
        extends BaseError {

    public static final Integer errorCode101 = 101;
    public static final Integer errorCode102 = 102;
    public static final Integer errorCode103 = 103;
    public static final Integer errorCode104 = 104;


    public BrokerError(Integer errorCode, String errorText) {
        this(errorCode, errorText, null);
    }

    /**
     * Passes null text, so only code 102 and the wrapped cause are given.
     */
    public static BaseError wrapCode102(BaseError exception) {
        return new BrokerError(errorCode102, null, exception);
    }

    public static BaseError wrapCode104(BaseError exception) {
        return new BrokerError(errorCode104, null, exception);
    }

    /**
     * Uses code 200, which has no named constant, unlike codes 101 to 104.
     */
    public static BaseError underlyingNetworkError(BaseError exception) {
        return new BrokerError(200, "Underlying network error.", exception);
    }

    /**
     * Code 900 is the same catch-all code AuthFlow uses for its own unexpected errors.
     */
    public static BaseError unexpectedError(BaseError exception) {
        return new BrokerError(900, "Unexpected error.", exception);
    }

    public BrokerError(Integer errorCode, String errorText, BaseError exception) {
        super("network.http.broker", errorCode, errorText, exception);
    }

}
