/*
 * Holds a purchase's error, outcome, ids and per-payment list as one immutable value, compared and
 * hashed over all five fields.
 */
package app.checkout;

import java.util.List;
import java.util.Objects;

/**
 * Outcome of a 3DS purchase; transactions holds one BookingDetails per payment.
 */
public class TransactionsResult {
    private final String error;
    private final String outcome;
    /**
     * The list is stored as passed and is raw, so equals and hashCode read whatever it holds at
     * the time they run.
     */
    private final List transactions;
    private final String purchaseId;
    private final String requestReference;

    /**
     * Here the list is the third argument, unlike in TransactionResult, and no argument is checked
     * for null.
     */
    public TransactionsResult(String error, String outcome, List transactions, String purchaseId, String requestReference) {
        this.error = error;
        this.outcome = outcome;
        this.transactions = transactions;
        this.purchaseId = purchaseId;
        this.requestReference = requestReference;
    }

    public String getError() {
        return error;
    }

    public String getOutcome() {
        return outcome;
    }

    public List getTransactions() {
        return transactions;
    }

    public String getPurchaseId() {
        return purchaseId;
    }

    public String getRequestReference() {
        return requestReference;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TransactionsResult that = (TransactionsResult) o;
        // Lists are equal when they hold equal elements in the same order, and each null field
        // counts as equal to null.
        return Objects.equals(error, that.error)
                && Objects.equals(outcome, that.outcome)
                && Objects.equals(transactions, that.transactions)
                && Objects.equals(purchaseId, that.purchaseId)
                && Objects.equals(requestReference, that.requestReference);
    }

    @Override
    public int hashCode() {
        return Objects.hash(error, outcome, transactions, purchaseId, requestReference);
    }
}
