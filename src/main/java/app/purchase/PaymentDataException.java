/*
 * Checked exception with a message, thrown when payment data cannot be turned into a request
 * model.
 */
package app.purchase;

public class PaymentDataException extends Exception {
    public PaymentDataException(String message) {
        super(message);
    }
}
