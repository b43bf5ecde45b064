package app.topup;

import app.checkout.Basket;
import app.checkout.Payment;
import app.model3.Money;
import app.model2.PaymentMethod;
import app.purchase.Auth3dsTopUpRequest;
import app.purchase.TopUpRequest;
import app.purchase.TransactionMetadata;
import java.util.Collections;

/**
 * Collects a basket and payment info for an Auth3dsTopUpRequest. build uses whatever was set last, and a
 * field never set stays null.
 */
public class TopUpInfoBuilder {

    private TopUpRequest paymentInfo;
    private Basket paymentOptions;

    Auth3dsTopUpRequest build() {
        return new Auth3dsTopUpRequest(paymentOptions, paymentInfo);
    }

    TopUpInfoBuilder setPaymentOptions(Money total, Payment payment,
                                String paymentId, String type, String id) {
        // The basket always carries exactly one payment.
        paymentOptions = new Basket(total, Collections.singletonList(payment), paymentId, new PaymentMethod(type, id));
        return this;
    }

    TopUpInfoBuilder setPaymentInfo(String code, String paymentCardId, String providerData, boolean enable3ds) {
        // TransactionMetadata exists only when 3DS is enabled. Otherwise TopUpRequest gets null rather
        // than a disabled setting.
        TransactionMetadata threeDsSettings = null;
        if (enable3ds) {
            threeDsSettings = new TransactionMetadata(enable3ds);
        }
        paymentInfo = new TopUpRequest(code, paymentCardId, threeDsSettings, providerData);
        return this;
    }
}
