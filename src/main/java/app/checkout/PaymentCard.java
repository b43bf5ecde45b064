/*
 * Immutable saved card offered as a payment option. It holds the type, holder name, expiry,
 * display label, first six and last four digits, the saved token to pay with, an Address, a raw
 * list of missing fields, and two flags: whether merchant-initiated transactions are enabled and
 * whether a security code must be given. No field is checked here.
 */
package app.checkout;

import java.util.List;
import java.util.Objects;

/**
 * A saved card offered as a payment option.
 */
public class PaymentCard {
    private final String cardType;
    private final String cardholderName;
    private final String expiryDate;
    private final String label;
    private final String firstSix;
    private final String lastFour;
    private final String savedToken;
    private final Address address;
    /**
     * The list is raw, so its elements are untyped; equality uses the list's ordered equals, so
     * the same missing fields in another order make two cards unequal.
     */
    private final List missingFields;
    private final boolean mitEnabled;
    /**
     * The two flags are separate booleans taken from the constructor; neither is derived from the
     * other fields.
     */
    private final boolean requiresSecurityCode;

    public PaymentCard(String cardType, String cardholderName, String expiryDate, String label, String firstSix, String lastFour, String savedToken, Address address, List missingFields, boolean mitEnabled, boolean requiresSecurityCode) {
        this.cardType = cardType;
        this.cardholderName = cardholderName;
        this.expiryDate = expiryDate;
        this.label = label;
        this.firstSix = firstSix;
        this.lastFour = lastFour;
        this.savedToken = savedToken;
        this.address = address;
        this.missingFields = missingFields;
        this.mitEnabled = mitEnabled;
        this.requiresSecurityCode = requiresSecurityCode;
    }

    public String getCardType() {
        return cardType;
    }

    public String getCardholderName() {
        return cardholderName;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public String getLabel() {
        return label;
    }

    public String getFirstSix() {
        return firstSix;
    }

    public String getLastFour() {
        return lastFour;
    }

    public String getSavedToken() {
        return savedToken;
    }

    public Address getAddress() {
        return address;
    }

    public List getMissingFields() {
        return missingFields;
    }

    public boolean getMitEnabled() {
        return mitEnabled;
    }

    public boolean getRequiresSecurityCode() {
        return requiresSecurityCode;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PaymentCard that = (PaymentCard) o;
        // Compares all eleven fields, the Address and missingFields through their own equals and
        // the flags by value.
        return Objects.equals(cardType, that.cardType)
                && Objects.equals(cardholderName, that.cardholderName)
                && Objects.equals(expiryDate, that.expiryDate)
                && Objects.equals(label, that.label)
                && Objects.equals(firstSix, that.firstSix)
                && Objects.equals(lastFour, that.lastFour)
                && Objects.equals(savedToken, that.savedToken)
                && Objects.equals(address, that.address)
                && Objects.equals(missingFields, that.missingFields)
                && mitEnabled == that.mitEnabled
                && requiresSecurityCode == that.requiresSecurityCode;
    }

    @Override
    public int hashCode() {
        // The hash is built from the same eleven values as equals, with the booleans boxed, so
        // equal cards hash alike; a field added to one must be added to the other.
        return Objects.hash(cardType, cardholderName, expiryDate, label, firstSix, lastFour, savedToken, address, missingFields, mitEnabled, requiresSecurityCode);
    }
}
