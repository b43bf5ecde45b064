/*
 * Groups a purchase's error, outcome, ids and its list of per-payment entries into one value that
 * is compared and hashed over all five fields.
 */
package app.checkout;

import java.util.List;
import java.util.Objects;

/**
 * Outcome of a purchase; transactions holds one PaymentResult per payment.
 */
public class TransactionResult {
    private final String error;
    private final String outcome;
    private final String purchaseId;
    private final String requestReference;
    /**
     * The list is kept as passed, so equals and hashCode see any later change made to it through
     * the caller's reference.
     */
    private final List transactions;

    /**
     * Unlike in TransactionsResult, the list comes last here; it is raw, so the compiler does not
     * check its element type.
     */
    public TransactionResult(String error, String outcome, String purchaseId, String requestReference, List transactions) {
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

    public List getTransactions() {
        return transactions;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // A TransactionsResult holding the same values is never equal to this, because the classes
        // must match.
        if (o == null || getClass() != o.getClass()) return false;
        TransactionResult that = (TransactionResult) o;
        return Objects.equals(error, that.error)
                && Objects.equals(outcome, that.outcome)
                && Objects.equals(purchaseId, that.purchaseId)
                && Objects.equals(requestReference, that.requestReference)
                && Objects.equals(transactions, that.transactions);
    }

    @Override
    public int hashCode() {
        return Objects.hash(error, outcome, purchaseId, requestReference, transactions);
    }
}
