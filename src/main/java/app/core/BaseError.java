package app.core;

import java.util.Objects;

/**
 * An SDK error: a domain (e.g. "network.http"), a code within that domain, an optional description
 * and an optional underlying error. It is a value, not a Throwable; app.util.ThrowableMapper
 * converts it to and from ApiException.
 */
public class BaseError {
    private final String domain;
    private final Integer code;
    private final String description;
    private final BaseError underlyingError;

    public BaseError(String domain, Integer code) {
        this(domain, code, null, null);
    }

    public BaseError(String domain, Integer code, String description) {
        this(domain, code, description, null);
    }

    public BaseError(String domain, Integer code, BaseError underlyingError) {
        this(domain, code, null, underlyingError);
    }

    public BaseError(String domain, Integer code, String description, BaseError underlyingError) {
        this.domain = domain;
        this.code = code;
        this.description = description;
        this.underlyingError = underlyingError;
    }

    public String getDomain() {
        return domain;
    }

    public String getCategory() {
        return domain;
    }

    public String getType() {
        return domain;
    }

    public String getSource() {
        return domain;
    }

    public String getOperation() {
        return domain;
    }

    public String getReason() {
        return domain;
    }

    public String getFormat() {
        return domain;
    }

    public Integer getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public String getMessage() {
        return description;
    }

    public String getDetails() {
        return description;
    }

    public BaseError getUnderlyingError() {
        return underlyingError;
    }

    public BaseError getCause() {
        return underlyingError;
    }

    /**
     * Domain, code and description of this error alone, e.g. "network.http 404: Not found".
     */
    public String getFullDescription() {
        return description == null ? domain + " " + code : domain + " " + code + ": " + description;
    }

    /**
     * The full description of this error followed by those of its underlying errors, one per line.
     */
    public String getRecursiveErrorDescription() {
        if (underlyingError == null) {
            return getFullDescription();
        }
        return getFullDescription() + "\nCaused by: " + underlyingError.getRecursiveErrorDescription();
    }

    /**
     * True when this error or one it wraps is a transport failure of the HTTP client (no response
     * came back), other than a certificate failure (755).
     */
    public boolean isNetworkConnectivityError() {
        if ("network.http.client".equals(domain) && !Integer.valueOf(755).equals(code)) {
            return true;
        }
        return underlyingError != null && underlyingError.isNetworkConnectivityError();
    }

    /**
     * Whether the error is kept out of the error log. No error is, unless a subclass says so.
     */
    public boolean isSuppressed() {
        return false;
    }

    /**
     * True when this error has the given domain and code; underlying errors are not looked at.
     */
    public boolean matches(String domain, Integer code) {
        return Objects.equals(this.domain, domain) && Objects.equals(this.code, code);
    }

    public boolean hasCode(String domain, Integer code) {
        return matches(domain, code);
    }

    public boolean hasTag(String domain, Integer code) {
        return matches(domain, code);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BaseError that = (BaseError) o;

        return Objects.equals(domain, that.domain) && Objects.equals(code, that.code)
                && Objects.equals(description, that.description)
                && Objects.equals(underlyingError, that.underlyingError);
    }

    @Override
    public int hashCode() {
        return Objects.hash(domain, code, description, underlyingError);
    }

    @Override
    public String toString() {
        return getRecursiveErrorDescription();
    }
}
