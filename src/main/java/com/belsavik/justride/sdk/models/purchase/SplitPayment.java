package com.belsavik.justride.sdk.models.purchase;

import javax.annotation.Nullable;

/**
 * Paying an order with two payments: the least amount, in minor units, either may be.
 */
public class SplitPayment {

    @Nullable
    private final Long minimumSplitPaymentAmount;

    public SplitPayment(@Nullable final Long minimumSplitPaymentAmount) {
        this.minimumSplitPaymentAmount = minimumSplitPaymentAmount;
    }

    @Nullable
    public Long getMinimumSplitPaymentAmount() {
        return minimumSplitPaymentAmount;
    }

    /**
     * The same as getMinimumSplitPaymentAmount, under the name the purchase checks use.
     */
    @Nullable
    public Long getTotalAmount() {
        return minimumSplitPaymentAmount;
    }
}
