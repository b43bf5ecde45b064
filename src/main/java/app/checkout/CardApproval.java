/*
 * Immutable record of an approval code with the cardholder name and the first six and last four
 * card digits; the full card number is not held. Two approvals are equal only when all four
 * strings match, and a null matches only a null.
 */
package app.checkout;

import java.util.Objects;

/**
 * Approval of a card payment with the card it was made with.
 */
public class CardApproval {
    private final String approvalCode;
    private final String cardholderName;
    /**
     * The digits are kept as strings, so leading zeros survive.
     */
    private final String firstSix;
    private final String lastFour;

    public CardApproval(String approvalCode, String cardholderName, String firstSix, String lastFour) {
        this.approvalCode = approvalCode;
        this.cardholderName = cardholderName;
        this.firstSix = firstSix;
        this.lastFour = lastFour;
    }

    public String getApprovalCode() {
        return approvalCode;
    }

    public String getCardholderName() {
        return cardholderName;
    }

    public String getFirstSix() {
        return firstSix;
    }

    public String getLastFour() {
        return lastFour;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CardApproval that = (CardApproval) o;
        return Objects.equals(approvalCode, that.approvalCode)
                && Objects.equals(cardholderName, that.cardholderName)
                && Objects.equals(firstSix, that.firstSix)
                && Objects.equals(lastFour, that.lastFour);
    }

    @Override
    public int hashCode() {
        // The hash uses the same four fields as equals, so equal approvals hash alike; a field
        // added to one must be added to the other.
        return Objects.hash(approvalCode, cardholderName, firstSix, lastFour);
    }
}
