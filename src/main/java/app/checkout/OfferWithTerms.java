/*
 * Holds an offer together with its terms as a value, exposed through two getters and compared on
 * both parts.
 */
package app.checkout;

import java.util.Objects;

import app.order.JourneyProduct;

/**
 * Pairs a Basket with its JourneyProduct. Two instances are equal only when both parts are equal.
 */
public class OfferWithTerms {
    private final Basket offer;
    private final JourneyProduct terms;

    public OfferWithTerms(Basket offer, JourneyProduct terms) {
        this.offer = offer;
        this.terms = terms;
    }

    public Basket getOffer() {
        return this.offer;
    }

    public JourneyProduct getTerms() {
        return this.terms;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        OfferWithTerms other = (OfferWithTerms) o;
        // offer is dereferenced directly, so equals requires a non-null offer on the receiver.
        // terms goes through Objects.equals and may be null.
        if (this.offer.equals(other.offer) && Objects.equals(this.terms, other.terms)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        return Objects.hash(new Object[]{this.offer, this.terms});
    }
}
