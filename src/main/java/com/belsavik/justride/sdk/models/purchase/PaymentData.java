package com.belsavik.justride.sdk.models.purchase;

import javax.annotation.Nullable;

/**
 * Payment details supplied to complete a purchase, e.g. a new or a saved card.
 */
public interface PaymentData {

    /**
     * @return The email address of the customer paying for the purchase.
     */
    @Nullable
    String getEmailAddress();
}
