/*
 * Converts the internal Order produced by FinaliseOrderJob into the public FinalisedOrder. Every
 * field is copied through its getter except the payment options. PaymentOptionsFactory rebuilds
 * those from the stored PaymentSummary plus the subtotal's amount and currency code, so the Google
 * Pay request carries the order total.
 */
package app.googlepay;

import app.checkout.Order;
import app.checkout.PaymentSummary;

import com.belsavik.justride.sdk.models.purchase.AvailablePaymentOptions;
import com.belsavik.justride.sdk.models.purchase.FinalisedOrder;

import kotlin.jvm.internal.Intrinsics;

public final class FinalisedOrderFactory {
    private final PaymentOptionsFactory paymentOptionsFactory;

    public FinalisedOrderFactory(PaymentOptionsFactory paymentOptionsFactory) {
        Intrinsics.checkNotNullParameter(paymentOptionsFactory, "paymentOptionsFactory");
        this.paymentOptionsFactory = paymentOptionsFactory;
    }

    public final FinalisedOrder create(Order finalisedOrderInternal) {
        Intrinsics.checkNotNullParameter(finalisedOrderInternal, "finalisedOrderInternal");
        PaymentOptionsFactory paymentOptionsFactory = this.paymentOptionsFactory;
        PaymentSummary paymentOptionsInternal = finalisedOrderInternal.getPaymentOptions();
        Intrinsics.checkNotNullExpressionValue(paymentOptionsInternal, "getPaymentOptions(...)");
        // The subtotal supplies both the amount and the currency. A null currency code fails the
        // check below. A null amount is passed on and makes the Google Pay price status
        // NOT_CURRENTLY_KNOWN.
        Integer amount = finalisedOrderInternal.getSubtotal().getAmount();
        String currency = finalisedOrderInternal.getSubtotal().getCurrencyCode();
        Intrinsics.checkNotNullExpressionValue(currency, "getCurrencyCode(...)");
        // Building the Google Pay JSON can throw JSONException unchecked from here; OrderFinaliser
        // catches it.
        AvailablePaymentOptions paymentOptions = paymentOptionsFactory.createPaymentOptions(paymentOptionsInternal, amount, currency);
        return new FinalisedOrder(finalisedOrderInternal.getOrderId(), finalisedOrderInternal.getItems(), finalisedOrderInternal.getSubtotal(), paymentOptions, finalisedOrderInternal.getTax(), finalisedOrderInternal.getShipping(), finalisedOrderInternal.getBillingAddress(), finalisedOrderInternal.getShippingAddress(), finalisedOrderInternal.getCurrency(), finalisedOrderInternal.getStatus(), finalisedOrderInternal.getDescription());
    }
}
