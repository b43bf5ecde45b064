/*
 * Turns a broker error body into a DomainError and fills gaps. A null or empty domain becomes
 * "unknown" and a null message becomes empty.
 */
package app.broker;

import app.core.BaseError;
import app.network.BrokerErrorBody;
import app.network.error.DomainError;

public class ResponseConverter {
    public BaseError toResult(BrokerErrorBody errorBody) {
        String domain = errorBody.getDomain();
        String code = errorBody.getCode();
        String message = errorBody.getMessage();
        if (domain == null || domain.isEmpty()) {
            domain = "unknown";
        }
        // a missing or non-numeric code is reported as -1
        int i = -1;
        try {
            // For example "42" gives 42, while "4.2" or " 42" throw and leave -1.
            i = Integer.valueOf(code).intValue();
        } catch (NumberFormatException unused) {
        }
        if (message == null) {
            message = "";
        }
        return new DomainError(domain, i, message);
    }
}
