/*
 * Immutable top-up answer holding error and outcome strings, a purchase id, booking references, a
 * balance and a currency code; any field can be null, and equality compares all six.
 */
package app.model;

import app.checkout.Booking;
import java.util.List;
import java.util.Objects;

/**
 * The answer to a card top-up: the outcome, the payment references and the new balance.
 */
public class CardResponse {
    /**
     * Error and outcome are independent strings; the class does not require either one to be set.
     */
    private final String error;
    private final String outcome;
    private final String purchaseId;
    /**
     * The Booking list is kept as given, and equality follows its order.
     */
    private final List<Booking> paymentReferences;
    /**
     * A boxed Integer that carries no currency of its own and may be null; read it together with
     * currencyCode.
     */
    private final Integer balance;
    private final String currencyCode;

    public CardResponse(String error, String outcome, String purchaseId, List<Booking> paymentReferences, Integer balance, String currencyCode) {
        this.error = error;
        this.outcome = outcome;
        this.purchaseId = purchaseId;
        this.paymentReferences = paymentReferences;
        this.balance = balance;
        this.currencyCode = currencyCode;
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

    public List<Booking> getPaymentReferences() {
        return paymentReferences;
    }

    public Integer getBalance() {
        return balance;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    /**
     * Requires the same class and all six fields equal under Objects.equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CardResponse that = (CardResponse) o;
        return Objects.equals(error, that.error) &&
                Objects.equals(outcome, that.outcome) &&
                Objects.equals(purchaseId, that.purchaseId) &&
                Objects.equals(paymentReferences, that.paymentReferences) &&
                Objects.equals(balance, that.balance) &&
                Objects.equals(currencyCode, that.currencyCode);
    }

    @Override
    public int hashCode() {
        return Objects.hash(error, outcome, purchaseId, paymentReferences, balance, currencyCode);
    }
}
