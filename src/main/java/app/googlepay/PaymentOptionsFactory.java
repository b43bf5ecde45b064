/*
 * Converts the internal PaymentSummary into the public AvailablePaymentOptions. It copies every
 * field and adds a Google Pay option built from the summary's Google Pay configuration and the
 * order amount; currencyCode must be non-null.
 */
package app.googlepay;

import app.checkout.GooglePayPaymentOption;
import app.checkout.PaymentSummary;

import com.belsavik.justride.sdk.models.purchase.AvailablePaymentOptions;
import com.belsavik.justride.sdk.models.purchase.GooglePayOption;

import kotlin.jvm.internal.Intrinsics;

public final class PaymentOptionsFactory {
    private final GooglePayPaymentOptionFactory googlePayOptionFactory;

    public PaymentOptionsFactory(GooglePayPaymentOptionFactory googlePayPaymentOptionFactory) {
        Intrinsics.checkNotNullParameter(googlePayPaymentOptionFactory, "googlePayPaymentOptionFactory");
        this.googlePayOptionFactory = googlePayPaymentOptionFactory;
    }

    public final AvailablePaymentOptions createPaymentOptions(PaymentSummary paymentOptionsInternal, Integer orderAmount, String currencyCode) {
        GooglePayOption paymentOption;
        Intrinsics.checkNotNullParameter(paymentOptionsInternal, "paymentOptionsInternal");
        Intrinsics.checkNotNullParameter(currencyCode, "currencyCode");
        GooglePayPaymentOptionFactory googlePayPaymentOptionFactory = this.googlePayOptionFactory;
        GooglePayPaymentOption method = paymentOptionsInternal.getMethod();
        // The Integer amount is widened to Long and null stays null; e.g. 1250 becomes 1250L and
        // is later formatted as "12.50" for a two-digit currency. The option itself is null when
        // GooglePayPaymentOptionFactory lacks any of its inputs.
        paymentOption = googlePayPaymentOptionFactory.createPaymentOption(method, orderAmount != null ? Long.valueOf(orderAmount.intValue()) : null, currencyCode);
        return new AvailablePaymentOptions(paymentOptionsInternal.isEnabled(), paymentOptionsInternal.isFlagged(), paymentOptionsInternal.getAmount(), paymentOptionsInternal.getPayments(), paymentOptionsInternal.getRefunds(), paymentOptionsInternal.getRate(), paymentOptionsInternal.getFee(), paymentOption);
    }
}
