/*
 * Immutable value naming a product reference, a journey id, a quantity and origin and destination
 * station ids; equality covers all five fields, so the same product on a different journey or
 * route is a different value.
 */
package app.model2;

import java.util.Objects;

/**
 * A product bought for a journey between two stations.
 */
public class JourneyProduct {
    private final String productRef;
    private final String journeyId;
    /**
     * Primitive ints, unlike the boxed ids in app.order.JourneyProduct, so none of these three can
     * be null.
     */
    private final int quantity;
    private final int originId;
    private final int destinationId;

    public JourneyProduct(String productRef, String journeyId, int quantity, int originId, int destinationId) {
        this.productRef = productRef;
        this.journeyId = journeyId;
        this.quantity = quantity;
        this.originId = originId;
        this.destinationId = destinationId;
    }

    public String getProductRef() {
        return productRef;
    }

    public String getJourneyId() {
        return journeyId;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getOriginId() {
        return originId;
    }

    public int getDestinationId() {
        return destinationId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        JourneyProduct that = (JourneyProduct) o;
        // Strings go through Objects.equals to allow null; the ints compare with ==, and
        // Objects.hash boxes them in the same order as here.
        return Objects.equals(productRef, that.productRef)
                && Objects.equals(journeyId, that.journeyId)
                && quantity == that.quantity
                && originId == that.originId
                && destinationId == that.destinationId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(productRef, journeyId, quantity, originId, destinationId);
    }
}
