/*
 * Produces the GooglePayOption, which holds two JSON strings: the allowed-payment-methods request
 * and the full payment data request. Both are built by the shared GooglePayJsonBuilder from one
 * GooglePayPaymentOption.
 */
package app.googlepay;

import app.checkout.GooglePayPaymentOption;

import com.belsavik.justride.sdk.models.purchase.GooglePayOption;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class GooglePayPaymentOptionFactory {
    private final String brandName;
    private final GooglePayJsonBuilder helpers;
    private final String merchantId;

    public GooglePayPaymentOptionFactory(String merchantId, String brandName, GooglePayJsonBuilder googlePayJsonBuilder) {
        Intrinsics.checkNotNullParameter(brandName, "brandName");
        Intrinsics.checkNotNullParameter(googlePayJsonBuilder, "googlePayHelpers");
        this.merchantId = merchantId;
        this.brandName = brandName;
        this.helpers = googlePayJsonBuilder;
    }

    public final GooglePayOption createPaymentOption(GooglePayPaymentOption googlePayPaymentOption, Long amount, String currencyCode) {
        // Returns null instead of an option when the payment configuration, the merchant id or the
        // currency is missing, so PaymentOptionsFactory simply gets no Google Pay option.
        if (googlePayPaymentOption == null || this.merchantId == null || currencyCode == null) {
            return null;
        }
        GooglePayJsonBuilder googlePayJsonBuilder = this.helpers;
        List<String> networks = googlePayPaymentOption.getNetworks();
        Intrinsics.checkNotNullExpressionValue(networks, "getNetworks(...)");
        List<String> methods = googlePayPaymentOption.getMethods();
        Intrinsics.checkNotNullExpressionValue(methods, "getMethods(...)");
        String allowedPaymentMethods = googlePayJsonBuilder.buildAllowedPaymentMethods(networks, methods);
        // amount is passed through in minor units. A null amount yields a request with price
        // status NOT_CURRENTLY_KNOWN and no totalPrice.
        String paymentDataRequest = this.helpers.buildPaymentDataRequest(googlePayPaymentOption, amount, currencyCode, this.merchantId, this.brandName);
        return new GooglePayOption(allowedPaymentMethods, paymentDataRequest);
    }
}
