/*
 * An error whose domain string is chosen by the caller, with no wrapped cause.
 */
package app.network.error;

import app.core.BaseError;

public class DomainError extends BaseError {

    public DomainError(String domain, Integer errorCode, String errorText) {
        super(domain, errorCode, errorText);
    }

}
