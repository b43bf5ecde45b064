package app.topup;

import app.checkout.Basket;
import app.checkout.Payment;
import app.model3.Money;
import app.payment.method.PaymentMethod;
import app.topup.model.PaymentInfo;
import app.topup.model.ThreeDsSettings;
import app.topup.model.TopUpRequest;
import java.util.Collections;

/**
 * Collects a basket and payment info for a TopUpRequest. build uses whatever was set last, and a
 * field never set stays null.
 */
public class TopUpInfoBuilder {

    private PaymentInfo paymentInfo;
    private Basket paymentOptions;

    TopUpRequest build() {
        return new TopUpRequest(paymentOptions, paymentInfo);
    }

    TopUpInfoBuilder setPaymentOptions(Money total, Payment payment,
                                String paymentId, String type, String id) {
        // The basket always carries exactly one payment.
        paymentOptions = new Basket(total, Collections.singletonList(payment), paymentId, new PaymentMethod(type, id));
        return this;
    }

    TopUpInfoBuilder setPaymentInfo(String code, String paymentCardId, String providerData, boolean enable3ds) {
        // ThreeDsSettings exists only when 3DS is enabled. Otherwise PaymentInfo gets null rather
        // than a disabled setting.
        ThreeDsSettings threeDsSettings = null;
        if (enable3ds) {
            threeDsSettings = new ThreeDsSettings(enable3ds);
        }
        paymentInfo = new PaymentInfo(code, paymentCardId, threeDsSettings, providerData);
        return this;
    }
}
