package com.belsavik.justride.sdk.models.purchase;

import javax.annotation.Nullable;

/**
 * The id the backend gives a completed stored-value purchase.
 */
public class PurchaseId {

    @Nullable
    private final String purchaseId;

    public PurchaseId(@Nullable final String purchaseId) {
        this.purchaseId = purchaseId;
    }

    /**
     * @return The purchase id.
     */
    @Nullable
    public String getPurchaseId() {
        return purchaseId;
    }
}
