/*
 * Abstract base for broker error values with a domain, a string code and a message; subclasses
 * supply the type and get field-wise equality and hashing.
 */
package app.network;

import java.util.Objects;

/**
 * An error as the broker reports it. The code is a string; ResponseConverter turns it into a
 * number.
 */
public abstract class BrokerErrorBody {

    private final String domain;
    private final String code;
    private final String message;

    /**
     * Protected, so only subclasses build instances; none of the three values is checked.
     */
    protected BrokerErrorBody(String domain, String code, String message) {
        this.domain = domain;
        this.code = code;
        this.message = message;
    }

    public String getDomain() {
        return domain;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass makes two different subclasses with equal fields unequal, so the concrete type
        // is part of an error's identity.
        if (o == null || getClass() != o.getClass()) return false;
        BrokerErrorBody other = (BrokerErrorBody) o;
        return Objects.equals(domain, other.domain) && Objects.equals(code, other.code) && Objects.equals(message, other.message);
    }

    @Override
    public int hashCode() {
        return Objects.hash(domain, code, message);
    }
}
