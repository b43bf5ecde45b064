/*
 * Immutable record of the new card a payment used, keeping only the holder name and the first six
 * and last four digits.
 */
package app.checkout;

import java.util.Objects;

/**
 * The new card a payment was made with.
 */
public class NewCard {
    private final String cardholderName;
    private final String firstSix;
    private final String lastFour;

    public NewCard(String cardholderName, String firstSix, String lastFour) {
        this.cardholderName = cardholderName;
        this.firstSix = firstSix;
        this.lastFour = lastFour;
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
        NewCard that = (NewCard) o;
        // Compares field by field, treating nulls as equal to nulls; the class test above keeps a
        // NewCard from ever equalling a CardApproval or MitCard that holds the same digits.
        return Objects.equals(cardholderName, that.cardholderName)
                && Objects.equals(firstSix, that.firstSix)
                && Objects.equals(lastFour, that.lastFour);
    }

    @Override
    public int hashCode() {
        // The hash uses the same three fields as equals.
        return Objects.hash(cardholderName, firstSix, lastFour);
    }
}
