/*
 * Immutable card details: a card token, the last four digits, a brand and a Money value stored as
 * billingAddress. Equality and hashCode cover all four fields.
 */
package app.payment.model;

import java.util.Objects;

import app.model3.Money;

public class CardDetails {
    private final Money billingAddress;
    private final String brand;
    private final String cardToken;
    private final String lastFourDigits;

    public CardDetails(String cardToken, String lastFourDigits, String brand,
                       Money billingAddress) {
        this.cardToken = cardToken;
        this.lastFourDigits = lastFourDigits;
        this.brand = brand;
        this.billingAddress = billingAddress;
    }

    public Money getBillingAddress() {
        return this.billingAddress;
    }

    public String getBrand() {
        return this.brand;
    }

    public String getLastFourDigits() {
        return this.lastFourDigits;
    }

    public String getCardToken() {
        return this.cardToken;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CardDetails cardDetails = (CardDetails) o;
        // cardToken is compared with a direct equals, so it must be non-null on this instance; the
        // other three fields may be null on either side.
        return this.cardToken.equals(cardDetails.cardToken) && Objects.equals(this.lastFourDigits, cardDetails.lastFourDigits) && Objects.equals(this.brand, cardDetails.brand) && Objects.equals(this.billingAddress, cardDetails.billingAddress);
    }

    public int hashCode() {
        return Objects.hash(this.cardToken, this.lastFourDigits, this.brand, this.billingAddress);
    }
}
