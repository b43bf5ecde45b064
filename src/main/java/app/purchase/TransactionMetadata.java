/*
 * Immutable wrapper around one nullable Boolean flag, compared and hashed by that flag alone.
 */
package app.purchase;

import java.util.Objects;

/**
 * Marks a top-up that also sets up merchant-initiated payments.
 */
public class TransactionMetadata {
    /**
     * Boxed, so null is a third state; equals treats null and false as different values.
     */
    private final Boolean mitSetupPayment;

    public TransactionMetadata(Boolean mitSetupPayment) {
        this.mitSetupPayment = mitSetupPayment;
    }

    public Boolean getMitSetupPayment() {
        return mitSetupPayment;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TransactionMetadata that = (TransactionMetadata) o;
        return Objects.equals(mitSetupPayment, that.mitSetupPayment);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mitSetupPayment);
    }
}
