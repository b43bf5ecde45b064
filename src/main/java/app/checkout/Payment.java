package app.checkout;

import app.purchase.PaymentDataException;
import java.util.Objects;

/**
 * Payment made with either card data or wallet data, plus the amount and billing details.
 */
public class Payment {

    private final Integer amount;

    private final CardInput card;

    private final CardToken wallet;

    private final ThreeDsVersions billingDetails;

    public Payment(Integer amount, CardInput card, CardToken wallet, ThreeDsVersions billingDetails) {
        this.amount = amount;
        this.card = card;
        this.wallet = wallet;
        this.billingDetails = billingDetails;
    }

    /**
     * Card-only form. wallet is always null.
     */
    public Payment(Integer amount, CardInput card, ThreeDsVersions billingDetails) {
        this.amount = amount;
        this.card = card;
        this.wallet = null;
        this.billingDetails = billingDetails;
    }

    /**
     * Wallet-only form. card is always null.
     */
    public Payment(Integer amount, CardToken wallet, ThreeDsVersions billingDetails) {
        this.amount = amount;
        this.card = null;
        this.wallet = wallet;
        this.billingDetails = billingDetails;
    }

    public Payment(Integer amount, PaymentData paymentData, ThreeDsVersions billingDetails) throws PaymentDataException{
        this.amount = amount;
        // CardInput is checked first, so an object that is both kinds is treated as a card. Any
        // other PaymentData type is rejected with PaymentDataException.
        if(paymentData instanceof CardInput){
            this.card = (CardInput) paymentData;
            this.wallet = null;
        }else if(paymentData instanceof CardToken){
            this.card = null;
            this.wallet = (CardToken) paymentData;
        }else throw new PaymentDataException("Unsupported payment with class "+ paymentData.getClass()+".");
        this.billingDetails = billingDetails;
    }

    public Integer getAmount() {
        return amount;
    }

    public ThreeDsVersions getBillingDetails() {
        return billingDetails;
    }

    public CardInput getCard() {
        return card;
    }

    public CardToken getWallet() {
        return wallet;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Payment payment = (Payment) o;
        // amount is compared as an Integer, so null matches only null.
        return Objects.equals(amount, payment.amount) && Objects.equals(card, payment.card) && Objects.equals(wallet, payment.wallet) && Objects.equals(billingDetails, payment.billingDetails);
    }

    @Override
    public int hashCode() {
        return Objects.hash(amount, card, wallet, billingDetails);
    }
}
