/*
 * Immutable record of one payment's outcome: the constructor stores seven values as given, the
 * getters hand them back, and equals and hashCode compare all seven, so two results built from
 * equal values behave alike as map keys or in sets.
 */
package app.checkout;

import app.model3.Money;

import java.util.Objects;

/**
 * Outcome of one payment of a purchase.
 */
public class PaymentResult {
    private final String status;
    private final Money amount;
    private final String approvalCode;
    private final String fundingSource;
    private final String merchantReference;
    private final NewCard newCard;
    private final MitCard savedCard;

    /**
     * No argument is checked, so any of them may be null, and the constructor does not require
     * that only one of newCard and savedCard is set.
     */
    public PaymentResult(String status, Money amount, String approvalCode, String fundingSource, String merchantReference, NewCard newCard, MitCard savedCard) {
        this.status = status;
        this.amount = amount;
        this.approvalCode = approvalCode;
        this.fundingSource = fundingSource;
        this.merchantReference = merchantReference;
        this.newCard = newCard;
        this.savedCard = savedCard;
    }

    public String getStatus() {
        return status;
    }

    public Money getAmount() {
        return amount;
    }

    public String getApprovalCode() {
        return approvalCode;
    }

    public String getFundingSource() {
        return fundingSource;
    }

    public String getMerchantReference() {
        return merchantReference;
    }

    public NewCard getNewCard() {
        return newCard;
    }

    public MitCard getSavedCard() {
        return savedCard;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because the classes must match exactly, a subclass instance is never equal to a
        // PaymentResult, even with the same fields.
        if (o == null || getClass() != o.getClass()) return false;
        PaymentResult that = (PaymentResult) o;
        // amount, newCard and savedCard compare through their own equals, and Objects.equals makes
        // two null fields count as equal.
        return Objects.equals(status, that.status)
                && Objects.equals(amount, that.amount)
                && Objects.equals(approvalCode, that.approvalCode)
                && Objects.equals(fundingSource, that.fundingSource)
                && Objects.equals(merchantReference, that.merchantReference)
                && Objects.equals(newCard, that.newCard)
                && Objects.equals(savedCard, that.savedCard);
    }

    @Override
    public int hashCode() {
        return Objects.hash(status, amount, approvalCode, fundingSource, merchantReference, newCard, savedCard);
    }
}
