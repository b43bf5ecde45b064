/*
 * Immutable pair of a Basket, the payment part, and a TopUpRequest, compared by value: two
 * requests are equal when both parts are equal under Objects.equals, with null equal only to null.
 */
package app.purchase;

import app.checkout.Basket;
import java.util.Objects;

/**
 * The body of a 3-D Secure top-up: the payment and the stored-value part.
 */
public class Auth3dsTopUpRequest {
    private final Basket auth3dsRequest;
    private final TopUpRequest topUpRequest;

    public Auth3dsTopUpRequest(Basket auth3dsRequest, TopUpRequest topUpRequest) {
        this.auth3dsRequest = auth3dsRequest;
        this.topUpRequest = topUpRequest;
    }

    public Basket getAuth3dsRequest() {
        return auth3dsRequest;
    }

    public TopUpRequest getTopUpRequest() {
        return topUpRequest;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means a subclass instance never equals a
        // base instance.
        if (o == null || getClass() != o.getClass()) return false;
        Auth3dsTopUpRequest that = (Auth3dsTopUpRequest) o;
        return Objects.equals(auth3dsRequest, that.auth3dsRequest) &&
                Objects.equals(topUpRequest, that.topUpRequest);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal requests hash alike.
        return Objects.hash(auth3dsRequest, topUpRequest);
    }
}
