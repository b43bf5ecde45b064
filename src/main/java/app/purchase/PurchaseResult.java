/*
 * Immutable answer to a 3-D Secure top-up with five fields: error text, outcome, purchase id,
 * request reference and the list of transactions. Equality and hashing cover all five.
 */
package app.purchase;

import app.checkout.BookingDetails;
import java.util.List;
import java.util.Objects;

/**
 * The answer to a 3-D Secure top-up.
 */
public class PurchaseResult {
    /**
     * Nothing here checks error against outcome, so a result may carry both or neither.
     */
    private final String error;
    private final String outcome;
    private final String purchaseId;
    private final String requestReference;
    private final List<BookingDetails> transactions;

    public PurchaseResult(String error, String outcome, String purchaseId, String requestReference, List<BookingDetails> transactions) {
        this.error = error;
        this.outcome = outcome;
        this.purchaseId = purchaseId;
        this.requestReference = requestReference;
        this.transactions = transactions;
    }

    public String getError() {
        return error;
    }

    public String getOutcome() {
        return outcome;
    }

    public String getPurchaseId() {
        return purchaseId;
    }

    public String getRequestReference() {
        return requestReference;
    }

    public List<BookingDetails> getTransactions() {
        return transactions;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PurchaseResult that = (PurchaseResult) o;
        // Every field takes part, and List equality is ordered, so two answers whose transactions
        // differ only in order are unequal.
        return Objects.equals(error, that.error) &&
                Objects.equals(outcome, that.outcome) &&
                Objects.equals(purchaseId, that.purchaseId) &&
                Objects.equals(requestReference, that.requestReference) &&
                Objects.equals(transactions, that.transactions);
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, so equal results hash alike.
        return Objects.hash(error, outcome, purchaseId, requestReference, transactions);
    }
}
