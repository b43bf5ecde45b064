package app.checkout;

/**
 * What a Payment is made with: a new card (CardInput) or a saved one (CardToken).
 */
public interface PaymentData {
}
