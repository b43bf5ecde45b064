/*
 * Immutable card saved by a payment: its token, its first six and last four digits, and the
 * Agreement that allows merchant-initiated transactions with it. Equality goes through all four
 * fields and uses the Agreement's own field-wise equals, so a card with the same token but another
 * agreement is unequal.
 */
package app.checkout;

import java.util.Objects;

/**
 * A card saved by a payment, with its merchant-initiated transaction agreement.
 */
public class MitCard {
    private final String token;
    private final String firstSix;
    private final String lastFour;
    private final Agreement mitAgreement;

    public MitCard(String token, String firstSix, String lastFour, Agreement mitAgreement) {
        this.token = token;
        this.firstSix = firstSix;
        this.lastFour = lastFour;
        this.mitAgreement = mitAgreement;
    }

    public String getToken() {
        return token;
    }

    public String getFirstSix() {
        return firstSix;
    }

    public String getLastFour() {
        return lastFour;
    }

    public Agreement getMitAgreement() {
        return mitAgreement;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MitCard that = (MitCard) o;
        return Objects.equals(token, that.token)
                && Objects.equals(firstSix, that.firstSix)
                && Objects.equals(lastFour, that.lastFour)
                && Objects.equals(mitAgreement, that.mitAgreement);
    }

    @Override
    public int hashCode() {
        // The Agreement is hashed through its own hashCode, which matches its equals, so equal
        // cards hash alike.
        return Objects.hash(token, firstSix, lastFour, mitAgreement);
    }
}
