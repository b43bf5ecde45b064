package com.belsavik.justride.sdk.models.storedvalue;

/**
 * Reason an autoload was deactivated.
 */
public enum AutoloadDeactivationReason {

    /**
     * The autoload was deactivated by the customer.
     */
    RIDER_INITIATED_DEACTIVATION,
    /**
     * The autoload was deactivated by customer service.
     */
    CUSTOMER_SERVICE_DEACTIVATION,
    /**
     * The autoload was deactivated because the payment card was deleted.
     */
    PAYMENT_CARD_DELETED,
    /**
     * The autoload was deactivated because the payment was declined.
     */
    PAYMENT_CARD_DECLINED,
    /**
     * The autoload was deactivated because the payment card was expired.
     */
    PAYMENT_CARD_EXPIRED,
    /**
     * The reason is unknown.
     */
    UNKNOWN;

    /**
     * Returns UNKNOWN instead of throwing. valueOf rejects a null name and any string that does
     * not exactly match a constant, case included, so "payment_card_expired" gives UNKNOWN.
     */
    public static AutoloadDeactivationReason valueOfOrUnknown(String name) {
        try {
            return valueOf(name);
        } catch (Exception e) {
            return UNKNOWN;
        }
    }
}
