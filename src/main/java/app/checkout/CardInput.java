/*
 * Immutable PaymentData for a card typed in at payment time. It carries the number, expiry and
 * security code, the holder's full name and first and last names, an Address, and two flags:
 * whether to save the card and whether to enable merchant-initiated transactions. CardToken also
 * implements PaymentData, for a saved card paid by token.
 */
package app.checkout;

import java.util.Objects;

/**
 * A new card entered for a payment.
 */
public class CardInput implements PaymentData {
    private final String cardholderName;
    private final String firstName;
    private final String lastName;
    private final String cardNumber;
    /**
     * No field is checked or normalised here, so the expiry and every other value reach callers
     * exactly as given.
     */
    private final String expiryDate;
    private final String securityCode;
    private final Address address;
    /**
     * The two flags are independent: enableMit can be true while shouldSave is false, because the
     * constructor takes both as given.
     */
    private final boolean shouldSave;
    private final boolean enableMit;

    public CardInput(String cardholderName, String firstName, String lastName, String cardNumber, String expiryDate, String securityCode, Address address, boolean shouldSave, boolean enableMit) {
        this.cardholderName = cardholderName;
        this.firstName = firstName;
        this.lastName = lastName;
        this.cardNumber = cardNumber;
        this.expiryDate = expiryDate;
        this.securityCode = securityCode;
        this.address = address;
        this.shouldSave = shouldSave;
        this.enableMit = enableMit;
    }

    public String getCardholderName() {
        return cardholderName;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public String getSecurityCode() {
        return securityCode;
    }

    public Address getAddress() {
        return address;
    }

    public boolean getShouldSave() {
        return shouldSave;
    }

    public boolean getEnableMit() {
        return enableMit;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CardInput that = (CardInput) o;
        // Compares every field, the Address through its own equals and the two flags by value, so
        // two inputs that differ only in security code are unequal.
        return Objects.equals(cardholderName, that.cardholderName)
                && Objects.equals(firstName, that.firstName)
                && Objects.equals(lastName, that.lastName)
                && Objects.equals(cardNumber, that.cardNumber)
                && Objects.equals(expiryDate, that.expiryDate)
                && Objects.equals(securityCode, that.securityCode)
                && Objects.equals(address, that.address)
                && shouldSave == that.shouldSave
                && enableMit == that.enableMit;
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes the booleans; the field list matches equals, so equal inputs hash
        // alike.
        return Objects.hash(cardholderName, firstName, lastName, cardNumber, expiryDate, securityCode, address, shouldSave, enableMit);
    }
}
