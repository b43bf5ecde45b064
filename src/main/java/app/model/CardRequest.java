/*
 * Immutable card top-up body: an amount, a list of payments, reason and reference strings, the
 * account's ledger position and id, and a PaymentMethod as user identity. The constructor stores
 * everything unchanged and equality covers all seven fields, so two requests that differ only in
 * requestReference are unequal.
 */
package app.model;

import app.checkout.Payment;
import app.model2.PaymentMethod;
import app.model3.Money;
import java.util.List;
import java.util.Objects;

/**
 * The body of a card top-up of a stored-value account (the version without 3-D Secure).
 */
public class CardRequest {
    private final Money amount;
    /**
     * Kept as passed; the order of payments matters to equality.
     */
    private final List<Payment> payments;
    private final String reason;
    private final String requestReference;
    /**
     * A string of the same name and type as PotsInfo.ledgerPosition; nothing here checks that the
     * two match.
     */
    private final String ledgerPosition;
    private final String svaId;
    /**
     * Typed as PaymentMethod despite its name; PaymentRequest uses the same type for its field of
     * that name.
     */
    private final PaymentMethod userIdentity;

    public CardRequest(Money amount, List<Payment> payments, String reason, String requestReference, String ledgerPosition, String svaId, PaymentMethod userIdentity) {
        this.amount = amount;
        this.payments = payments;
        this.reason = reason;
        this.requestReference = requestReference;
        this.ledgerPosition = ledgerPosition;
        this.svaId = svaId;
        this.userIdentity = userIdentity;
    }

    public Money getAmount() {
        return amount;
    }

    public List<Payment> getPayments() {
        return payments;
    }

    public String getReason() {
        return reason;
    }

    public String getRequestReference() {
        return requestReference;
    }

    public String getLedgerPosition() {
        return ledgerPosition;
    }

    public String getSvaId() {
        return svaId;
    }

    public PaymentMethod getUserIdentity() {
        return userIdentity;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CardRequest that = (CardRequest) o;
        return Objects.equals(amount, that.amount) &&
                Objects.equals(payments, that.payments) &&
                Objects.equals(reason, that.reason) &&
                Objects.equals(requestReference, that.requestReference) &&
                Objects.equals(ledgerPosition, that.ledgerPosition) &&
                Objects.equals(svaId, that.svaId) &&
                Objects.equals(userIdentity, that.userIdentity);
    }

    /**
     * Hashes the same seven fields that equals compares.
     */
    @Override
    public int hashCode() {
        return Objects.hash(amount, payments, reason, requestReference, ledgerPosition, svaId, userIdentity);
    }
}
