/*
 * Immutable record of an order ready to be paid. The constructor stores each value as given and
 * does no arithmetic, so paymentDue arrives already computed from the total and the fee. The
 * @Nonnull marks are annotations only, and nothing here rejects a null. The line item list is
 * stored by reference rather than copied. getFinalisedOrderId and getOrderId return the same id.
 */
package com.belsavik.justride.sdk.models.purchase;

import app.model3.Money;
import app.station.model.Station;

import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * An order ready to be paid: its lines, what is due (the total plus any transaction fee) and the
 * ways it can be paid. A purchase names it by its finalised order id.
 */
public class FinalisedOrder {

    @Nonnull
    private final String finalisedOrderId;
    @Nonnull
    private final List lineItems;
    @Nonnull
    private final Money paymentDue;
    @Nonnull
    private final AvailablePaymentOptions availablePaymentOptions;
    @Nonnull
    private final Money totalPrice;
    /**
     * Null when no fee applies. For example, a total of 500 minor units and a fee of 30 go with a
     * paymentDue of 530, and with a null fee paymentDue matches the total.
     */
    @Nullable
    private final Money transactionFee;
    @Nullable
    private final Station originStation;
    @Nullable
    private final Station destinationStation;
    @Nullable
    private final String multiLegJourneyId;
    @Nullable
    private final String previousTransferAgencyId;
    @Nullable
    private final String nextTransferAgencyId;

    /**
     * The two Stations and the three trailing Strings are positional and share a type, so swapping
     * them compiles but mislabels the journey.
     */
    public FinalisedOrder(@Nonnull final String finalisedOrderId, @Nonnull final List lineItems,
                          @Nonnull final Money paymentDue,
                          @Nonnull final AvailablePaymentOptions availablePaymentOptions,
                          @Nonnull final Money totalPrice, @Nullable final Money transactionFee,
                          @Nullable final Station originStation, @Nullable final Station destinationStation,
                          @Nullable final String multiLegJourneyId, @Nullable final String previousTransferAgencyId,
                          @Nullable final String nextTransferAgencyId) {
        this.finalisedOrderId = finalisedOrderId;
        this.lineItems = lineItems;
        this.paymentDue = paymentDue;
        this.availablePaymentOptions = availablePaymentOptions;
        this.totalPrice = totalPrice;
        this.transactionFee = transactionFee;
        this.originStation = originStation;
        this.destinationStation = destinationStation;
        this.multiLegJourneyId = multiLegJourneyId;
        this.previousTransferAgencyId = previousTransferAgencyId;
        this.nextTransferAgencyId = nextTransferAgencyId;
    }

    @Nonnull
    public String getFinalisedOrderId() {
        return finalisedOrderId;
    }

    /**
     * The same as getFinalisedOrderId, under the name the purchase calls use.
     */
    @Nonnull
    public String getOrderId() {
        // Returns the same field as getFinalisedOrderId, so both names always agree.
        return finalisedOrderId;
    }

    /**
     * @return The selected products (CartItem).
     */
    @Nonnull
    public List getLineItems() {
        return lineItems;
    }

    /**
     * @return The total price plus the transaction fee.
     */
    @Nonnull
    public Money getPaymentDue() {
        return paymentDue;
    }

    /**
     * An option that is not offered shows as null or an empty list inside this object, never as a
     * missing object.
     */
    @Nonnull
    public AvailablePaymentOptions getAvailablePaymentOptions() {
        return availablePaymentOptions;
    }

    @Nonnull
    public Money getTotalPrice() {
        return totalPrice;
    }

    @Nullable
    public Money getTransactionFee() {
        return transactionFee;
    }

    @Nullable
    public Station getOriginStation() {
        return originStation;
    }

    @Nullable
    public Station getDestinationStation() {
        return destinationStation;
    }

    @Nullable
    public String getMultiLegJourneyId() {
        return multiLegJourneyId;
    }

    @Nullable
    public String getPreviousTransferAgencyId() {
        return previousTransferAgencyId;
    }

    @Nullable
    public String getNextTransferAgencyId() {
        return nextTransferAgencyId;
    }
}
