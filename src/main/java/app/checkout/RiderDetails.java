/*
 * Holds a rider identity and an email as an immutable value, and equality and hashing use both
 * fields.
 */
package app.checkout;

import app.model2.PaymentMethod;

import java.util.Objects;

/**
 * Who a purchase is for.
 */
public class RiderDetails {
    private final PaymentMethod riderIdentity;
    private final String email;

    /**
     * Both values are stored unchecked, so either may be null.
     */
    public RiderDetails(PaymentMethod riderIdentity, String email) {
        this.riderIdentity = riderIdentity;
        this.email = email;
    }

    public PaymentMethod getRiderIdentity() {
        return riderIdentity;
    }

    public String getEmail() {
        return email;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RiderDetails that = (RiderDetails) o;
        // riderIdentity compares through PaymentMethod's own equals; two null emails count as
        // equal, while a null email and a non-null one do not.
        return Objects.equals(riderIdentity, that.riderIdentity)
                && Objects.equals(email, that.email);
    }

    @Override
    public int hashCode() {
        return Objects.hash(riderIdentity, email);
    }
}
