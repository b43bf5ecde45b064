/*
 * Holder, with final fields, of a purchase's order items together with the journey ends, rider
 * email, effective purchase time and multi-leg links. Every field takes part in equals and
 * hashCode, and the list and Date are kept as passed, so two values compare equal only while their
 * contents match.
 */
package app.order;

import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * The products of a purchase (OrderItem) with the journey and rider they are for.
 */
public class JourneyProduct {
    /**
     * Boxed Integers, so either station id may be null; Objects.equals treats two nulls as equal.
     */
    private final Integer originId;
    private final Integer destinationId;
    /**
     * Raw List: element types are not checked at compile time, and equality follows List.equals,
     * which compares elements pairwise in order, so the same items in another order give a
     * different value.
     */
    private final List orderItems;
    private final String riderEmailAddress;
    /**
     * The Date reference is stored and returned without a copy, so changing it through the getter
     * changes this object's equality and hash.
     */
    private final Date effectivePurchaseDateUtc;
    /**
     * The same three multi-leg ids that MultiLeg holds, carried here as separate fields rather
     * than as one object.
     */
    private final String multiLegJourneyId;
    private final String previousTransferAgencyId;
    private final String nextTransferAgencyId;

    public JourneyProduct(Integer originId, Integer destinationId, List orderItems, String riderEmailAddress, Date effectivePurchaseDateUtc, String multiLegJourneyId, String previousTransferAgencyId, String nextTransferAgencyId) {
        this.originId = originId;
        this.destinationId = destinationId;
        this.orderItems = orderItems;
        this.riderEmailAddress = riderEmailAddress;
        this.effectivePurchaseDateUtc = effectivePurchaseDateUtc;
        this.multiLegJourneyId = multiLegJourneyId;
        this.previousTransferAgencyId = previousTransferAgencyId;
        this.nextTransferAgencyId = nextTransferAgencyId;
    }

    public Integer getOriginId() {
        return originId;
    }

    public Integer getDestinationId() {
        return destinationId;
    }

    public List getOrderItems() {
        return orderItems;
    }

    public String getRiderEmailAddress() {
        return riderEmailAddress;
    }

    public Date getEffectivePurchaseDateUtc() {
        return effectivePurchaseDateUtc;
    }

    public String getMultiLegJourneyId() {
        return multiLegJourneyId;
    }

    public String getPreviousTransferAgencyId() {
        return previousTransferAgencyId;
    }

    public String getNextTransferAgencyId() {
        return nextTransferAgencyId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        JourneyProduct that = (JourneyProduct) o;
        return Objects.equals(originId, that.originId)
                && Objects.equals(destinationId, that.destinationId)
                && Objects.equals(orderItems, that.orderItems)
                && Objects.equals(riderEmailAddress, that.riderEmailAddress)
                && Objects.equals(effectivePurchaseDateUtc, that.effectivePurchaseDateUtc)
                && Objects.equals(multiLegJourneyId, that.multiLegJourneyId)
                && Objects.equals(previousTransferAgencyId, that.previousTransferAgencyId)
                && Objects.equals(nextTransferAgencyId, that.nextTransferAgencyId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(originId, destinationId, orderItems, riderEmailAddress, effectivePurchaseDateUtc, multiLegJourneyId, previousTransferAgencyId, nextTransferAgencyId);
    }
}
