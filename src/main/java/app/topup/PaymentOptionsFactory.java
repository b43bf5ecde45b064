/*
 * Builds PaymentPreferences from a PaymentSummary. Each cash adjustment becomes a
 * CashPaymentOption. Google Pay availability depends on whether GooglePayPaymentOptionFactory
 * returns an option for the summary's method and the given top-up method id.
 */
package app.topup;

import app.checkout.PaymentSummary;
import app.googlepay.GooglePayPaymentOptionFactory;
import app.payment.model.CashPaymentOption;
import app.payment.model.PaymentPreferences;
import app.cash.CashOption;
import java.util.List;

public final class PaymentOptionsFactory {

    private final GooglePayPaymentOptionFactory googlePayOptionFactory;

    public PaymentOptionsFactory(GooglePayPaymentOptionFactory googlePayPaymentOptionFactory){
        this.googlePayOptionFactory = googlePayPaymentOptionFactory;
    }

    public PaymentPreferences create(
            PaymentSummary paymentOptionsInternal,
            String topUpMethodId){

        // The adjustment list is streamed directly, so it must not be null. An empty list gives an
        // empty option list.
        final List<CashOption> paymentOptions =
                paymentOptionsInternal.getAdjustments();

        final List<CashPaymentOption> cashPaymentOptions =
                paymentOptions.stream()
                    .map(info -> new CashPaymentOption(
                            info.getPrice(),
                            info.getFee(),
                            info.getType()))
                    .collect(java.util.stream.Collectors.toList());

        // The second argument is always null here. The returned option is not kept; only whether
        // it is null reaches PaymentPreferences.
        final Object googlePaymentOption =
                googlePayOptionFactory.createPaymentOption(
                        paymentOptionsInternal.getMethod(),
                        null,
                        topUpMethodId);
        final boolean googlePayPaymentOptionAvailable = googlePaymentOption != null;
        // The enabled flag, amount, payments and refunds are passed on from the summary unchanged
        // in meaning, followed by the mapped cash options and the Google Pay flag.
        return new PaymentPreferences(
                paymentOptionsInternal.isEnabled(),
                paymentOptionsInternal.getAmount(),
                paymentOptionsInternal.getPayments(),
                paymentOptionsInternal.getRefunds(),
                cashPaymentOptions,
                googlePayPaymentOptionAvailable
        );
    }
}
