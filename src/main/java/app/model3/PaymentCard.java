/*
 * Immutable display value of a masked card number and a card type string, compared and hashed by
 * both fields.
 */
package app.model3;

import java.util.Objects;

/**
 * The card a ticket was paid with, as shown to the rider.
 */
public class PaymentCard {
    /**
     * Kept as given; the class does no masking of its own, so whatever string is passed in is what
     * getMaskedPan returns.
     */
    private final String maskedPan;
    private final String paymentCardType;

    public PaymentCard(String maskedPan, String paymentCardType) {
        this.maskedPan = maskedPan;
        this.paymentCardType = paymentCardType;
    }

    public String getMaskedPan() {
        return maskedPan;
    }

    public String getPaymentCardType() {
        return paymentCardType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PaymentCard that = (PaymentCard) o;
        return Objects.equals(maskedPan, that.maskedPan) &&
                Objects.equals(paymentCardType, that.paymentCardType);
    }

    @Override
    public int hashCode() {
        return Objects.hash(maskedPan, paymentCardType);
    }
}
