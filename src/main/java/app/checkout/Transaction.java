/*
 * Immutable record of a transaction: a Money amount, the Payment used, a reference string, a
 * RiderDetails result and an AuthMode kind. Equality and hashing cover all five.
 */
package app.checkout;

import app.model3.Money;
import java.util.Objects;

public class Transaction {

    private final Money amount;

    /**
     * Despite its name, this holds a Payment, not a Checkout.
     */
    private final Payment checkout;

    private final String reference;

    /**
     * Holds the rider details, returned by getResult.
     */
    private final RiderDetails result;

    /**
     * An AuthMode value that may be null, since the constructor does not check it.
     */
    private final AuthMode kind;

    public Transaction(Money amount, Payment checkout, String reference, RiderDetails result, AuthMode kind) {
        this.amount = amount;
        this.checkout = checkout;
        this.reference = reference;
        this.result = result;
        this.kind = kind;
    }


    public Money getAmount() {
        return amount;
    }

    public AuthMode getKind() {
        return kind;
    }

    public String getReference() {
        return reference;
    }

    public RiderDetails getResult() {
        return result;
    }

    public Payment getCheckout() {
        return checkout;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Transaction that = (Transaction) o;
        // All five fields take part in equality. The Payment and RiderDetails equals methods
        // decide whether nested values match.
        return Objects.equals(amount, that.amount) && Objects.equals(checkout, that.checkout) && Objects.equals(reference, that.reference) && Objects.equals(result, that.result) && Objects.equals(kind, that.kind);
    }

    @Override
    public int hashCode() {
        // Enum hash codes are identity-based, so a non-null kind makes this hash differ between
        // JVM runs. Use it only within one process, never as a stored value.
        return Objects.hash(amount, checkout, reference, result, kind);
    }
}
