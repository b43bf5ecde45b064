package com.belsavik.justride.sdk.models.purchase;

import javax.annotation.Nonnull;

/**
 * The Google Pay requests for paying a finalised order: the IsReadyToPayRequest and the
 * PaymentDataRequest, each as its JSON text.
 */
public class GooglePayOption {

    @Nonnull
    private final String isReadyToPayRequestJson;
    @Nonnull
    private final String paymentDataRequestJson;

    public GooglePayOption(@Nonnull final String isReadyToPayRequestJson, @Nonnull final String paymentDataRequestJson) {
        this.isReadyToPayRequestJson = isReadyToPayRequestJson;
        this.paymentDataRequestJson = paymentDataRequestJson;
    }

    @Nonnull
    public String getIsReadyToPayRequestJson() {
        return isReadyToPayRequestJson;
    }

    @Nonnull
    public String getPaymentDataRequestJson() {
        return paymentDataRequestJson;
    }
}
