/*
 * Deactivation reasons parsed from text: fromString returns null for null input, but UNKNOWN for
 * any name that matches no constant exactly.
 */
package app.payment.model;

public enum DeactivationReason {
    RIDER_INITIATED_DEACTIVATION,
    CUSTOMER_SERVICE_DEACTIVATION,
    PAYMENT_CARD_DELETED,
    PAYMENT_CARD_DECLINED,
    PAYMENT_CARD_EXPIRED,
    UNKNOWN;

    public static DeactivationReason fromString(String str) {
        if (str == null) {
            return null;
        }
        try {
            return valueOf(str);
        } catch (Exception e) {
            return UNKNOWN;
        }
    }
}
