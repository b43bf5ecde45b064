/*
 * Card states; fromString turns any unmatched, differently cased or null name into UNKNOWN.
 */
package app.payment.model;

public enum CardStatus {
    ACTIVE,
    INACTIVE,
    UNKNOWN;

    public static CardStatus fromString(String cardStatusString) {
        try {
            return valueOf(cardStatusString);
        } catch (Exception e) {
            return UNKNOWN;
        }
    }
}
