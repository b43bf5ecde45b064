package com.belsavik.justride.sdk.models.purchase;

import app.util.StringUtils;

import java.util.Objects;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Payment data for a new card.
 */
public class SecureNewCardPaymentData implements PaymentData {

    /**
     * Every string field may hold null, because Builder.build() passes each value on whether or
     * not its setter was called.
     */
    @Nullable private final String cardholderName;
    @Nullable private final String firstName;
    @Nullable private final String lastName;
    @Nullable private final String cardExpiryDate;
    @Nullable private final String addressLine1;
    @Nullable private final String city;
    @Nullable private final String state;
    @Nullable private final String postalCode;
    @Nullable private final String countryCode;
    @Nullable private final String emailAddress;
    private final boolean shouldSave;
    private final boolean enableMIT;

    /**
     * Private, so instances come only from Builder.build(), with each string already passed
     * through StringUtils.nullIfEmpty.
     */
    private SecureNewCardPaymentData(
            @Nullable String cardholderName,
            @Nullable String firstName,
            @Nullable String lastName,
            @Nullable String cardExpiryDate,
            @Nullable String addressLine1,
            @Nullable String city,
            @Nullable String state,
            @Nullable String postalCode,
            @Nullable String countryCode,
            @Nullable String emailAddress,
            boolean shouldSave,
            boolean enableMIT) {
        this.cardholderName = cardholderName;
        this.firstName = firstName;
        this.lastName = lastName;
        this.cardExpiryDate = cardExpiryDate;
        this.addressLine1 = addressLine1;
        this.city = city;
        this.state = state;
        this.postalCode = postalCode;
        this.countryCode = countryCode;
        this.emailAddress = emailAddress;
        this.shouldSave = shouldSave;
        this.enableMIT = enableMIT;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing exact classes rather than using instanceof means a subclass instance never
        // equals an instance of this class, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final SecureNewCardPaymentData that = (SecureNewCardPaymentData) o;
        return shouldSave == that.shouldSave &&
                enableMIT == that.enableMIT &&
                Objects.equals(cardholderName, that.cardholderName) &&
                Objects.equals(firstName, that.firstName) &&
                Objects.equals(lastName, that.lastName) &&
                Objects.equals(cardExpiryDate, that.cardExpiryDate) &&
                Objects.equals(addressLine1, that.addressLine1) &&
                Objects.equals(city, that.city) &&
                Objects.equals(state, that.state) &&
                Objects.equals(postalCode, that.postalCode) &&
                Objects.equals(countryCode, that.countryCode) &&
                Objects.equals(emailAddress, that.emailAddress);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields compared in equals, so equal objects always give equal hash
        // codes. When adding a field, update both lists together.
        return Objects.hash(cardholderName, firstName, lastName, cardExpiryDate, addressLine1, city, state,
                postalCode, countryCode, emailAddress, shouldSave, enableMIT);
    }

    @Nullable
    public String getAddressLine1() {
        return addressLine1;
    }

    @Nonnull
    public String getCardExpiryDate() {
        return cardExpiryDate;
    }

    @Nonnull
    public String getCardholderName() {
        return cardholderName;
    }

    @Nullable
    public String getCity() {
        return city;
    }

    @Nullable
    public String getCountryCode() {
        return countryCode;
    }

    @Nullable
    @Override
    public String getEmailAddress() {
        return emailAddress;
    }

    /** Whether to enable merchant-initiated transactions (MIT) for this payment method. */
    public boolean getEnableMIT() {
        return enableMIT;
    }

    @Nullable
    public String getFirstName() {
        return firstName;
    }

    @Nullable
    public String getLastName() {
        return lastName;
    }

    @Nonnull
    public String getPostalCode() {
        return postalCode;
    }

    /**
     * Whether to save the card for future use.
     */
    public boolean getShouldSave() {
        return shouldSave;
    }

    @Nullable
    public String getState() {
        return state;
    }

    /**
     * Whether the card should be saved for future use.
     *
     * @deprecated Use {@link #getShouldSave()}
     */
    @Deprecated
    public boolean shouldSave() {
        return shouldSave;
    }

    /**
     * Builder for {@link SecureNewCardPaymentData}.
     */
    public static class Builder {

        /**
         * Unset strings stay null and both flags default to false, so build() succeeds even when
         * no setter was called.
         */
        private String cardholderName;
        private String firstName;
        private String lastName;
        private String cardExpiryDate;
        private String addressLine1;
        private String city;
        private String state;
        private String postalCode;
        private String countryCode;
        private String emailAddress;
        private boolean shouldSave;
        private boolean enableMIT;

        /**
         * Each call creates a new instance from the builder's current values. One builder can
         * produce several objects, and later setter calls do not change objects already built.
         * Equality and hashing see the results of StringUtils.nullIfEmpty, not the raw
         * input.
         */
        public SecureNewCardPaymentData build() {
            return new SecureNewCardPaymentData(
                    StringUtils.nullIfEmpty(cardholderName),
                    StringUtils.nullIfEmpty(firstName),
                    StringUtils.nullIfEmpty(lastName),
                    StringUtils.nullIfEmpty(cardExpiryDate),
                    StringUtils.nullIfEmpty(addressLine1),
                    StringUtils.nullIfEmpty(city),
                    StringUtils.nullIfEmpty(state),
                    StringUtils.nullIfEmpty(postalCode),
                    StringUtils.nullIfEmpty(countryCode),
                    StringUtils.nullIfEmpty(emailAddress),
                    shouldSave,
                    enableMIT);
        }

        /**
         * Address line 1 that matches the address on the payment card.
         */
        public Builder setAddressLine1(String addressLine1) {
            this.addressLine1 = addressLine1;
            return this;
        }

        /**
         * Expiration date of the payment card.
         */
        public Builder setCardExpiryDate(@Nonnull String cardExpiryDate) {
            this.cardExpiryDate = cardExpiryDate;
            return this;
        }

        /**
         * Cardholder name exactly as it appears on the payment card.
         */
        public Builder setCardholderName(@Nonnull String cardholderName) {
            this.cardholderName = cardholderName;
            return this;
        }

        /**
         * City that matches the address on the payment card.
         */
        public Builder setCity(String city) {
            this.city = city;
            return this;
        }

        /**
         * Country code that matches the address on the payment card.
         */
        public Builder setCountryCode(String countryCode) {
            this.countryCode = countryCode;
            return this;
        }

        /**
         * An optional email address to be associated with this payment method.
         */
        public Builder setEmailAddress(@Nullable String emailAddress) {
            this.emailAddress = emailAddress;
            return this;
        }

        /**
         * Whether to enable merchant-initiated transactions (MIT) for this payment method.
         */
        public Builder setEnableMIT(boolean enableMIT) {
            this.enableMIT = enableMIT;
            return this;
        }

        /**
         * Cardholder first name exactly as it appears on the payment card.
         */
        public Builder setFirstName(@Nonnull String firstName) {
            this.firstName = firstName;
            return this;
        }

        /**
         * Cardholder last name exactly as it appears on the payment card.
         */
        public Builder setLastName(@Nonnull String lastName) {
            this.lastName = lastName;
            return this;
        }

        /**
         * Postal code that matches the address on the payment card.
         */
        public Builder setPostalCode(@Nonnull String postalCode) {
            this.postalCode = postalCode;
            return this;
        }

        /**
         * Set to true to save the card for future use.
         */
        public Builder setShouldSave(boolean shouldSave) {
            this.shouldSave = shouldSave;
            return this;
        }

        /**
         * State that matches the address on the payment card.
         */
        public Builder setState(String state) {
            this.state = state;
            return this;
        }
    }
}
