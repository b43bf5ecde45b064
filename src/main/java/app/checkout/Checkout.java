/*
 * Immutable snapshot of a checkout session: session id, total, payment method, pass token, journey
 * product, locale and redirect URL. The constructor also derives a PaymentInfo from these values,
 * but only when a pass token is supplied. Equality and hashing cover all eight fields, including
 * the derived one.
 */
package app.checkout;

import app.model3.Money;
import app.order.JourneyProduct;
import app.model2.PaymentMethod;
import app.pass.PassToken;
import java.util.Objects;

public class Checkout {

    private final String sessionId;

    private final Money total;

    private final PaymentMethod provider;

    private final PassToken config;

    private final JourneyProduct order;

    private final String locale;

    private final String redirectUrl;

    private final PaymentInfo paymentInfo;


    public Checkout(String sessionId, Money amount, JourneyProduct request, String locale, String redirectUrl, PaymentMethod provider, PassToken config) {
        this.sessionId = sessionId;
        this.config = config;
        this.total = amount;
        this.order = request;
        this.locale = locale;
        this.redirectUrl = redirectUrl;
        this.provider = provider;
        // With a null config, getPaymentInfo returns null. PaymentInfo's positional order puts
        // sessionId in its code, locale in its currency and redirectUrl in its description.
        this.paymentInfo = config != null ? new PaymentInfo(sessionId, amount, locale, redirectUrl, provider) : null;
    }


    public String getSessionId() {
        return sessionId;
    }

    public PassToken getConfig() {
        return config;
    }

    public JourneyProduct getOrder() {
        return order;
    }

    public Money getTotal() {
        return total;
    }

    public String getLocale() {
        return locale;
    }

    public PaymentInfo getPaymentInfo() {
        return paymentInfo;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public PaymentMethod getProvider() {
        return provider;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Checkout checkout = (Checkout) o;
        // paymentInfo is built only from the other fields and from whether config is null, so it
        // never changes the result once those fields already match.
        return Objects.equals(sessionId, checkout.sessionId) && Objects.equals(config, checkout.config) && Objects.equals(total, checkout.total) && Objects.equals(order, checkout.order) && Objects.equals(locale, checkout.locale) && Objects.equals(redirectUrl, checkout.redirectUrl) && Objects.equals(provider, checkout.provider) && Objects.equals(paymentInfo, checkout.paymentInfo);
    }

    @Override
    public int hashCode() {
        // The fields are listed in a different order than in equals, but it is the same set of
        // eight, so equal checkouts still hash equally.
        return Objects.hash(sessionId, config, total, order, locale, paymentInfo, redirectUrl, provider);
    }
}
