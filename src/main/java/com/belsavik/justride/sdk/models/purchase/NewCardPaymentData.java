package com.belsavik.justride.sdk.models.purchase;

import app.util.StringUtils;

import java.util.Objects;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Represents the details of a new payment card.
 */
public class NewCardPaymentData implements PaymentData {

    @Nullable
    private final String cardholderName;
    @Nullable
    private final String firstName;
    @Nullable
    private final String lastName;
    @Nullable
    private final String fullPAN;
    @Nullable
    private final String cardExpiryDate;
    @Nullable
    private final String securityCode;
    @Nullable
    private final String addressLine1;
    @Nullable
    private final String city;
    @Nullable
    private final String state;
    @Nullable
    private final String postalCode;
    @Nullable
    private final String countryCode;
    @Nullable
    private final String emailAddress;
    /**
     * Both flags default to false unless the builder setters are called.
     */
    private final boolean shouldSave;
    private final boolean enableMIT;

    /**
     * The constructor is private, so instances come only from Builder.build(). No string field
     * therefore ever holds an empty string; each one is either null or non-empty.
     */
    private NewCardPaymentData(
        @Nullable final String cardholderName,
        @Nullable final String firstName,
        @Nullable final String lastName,
        @Nullable final String fullPAN,
        @Nullable final String cardExpiryDate,
        @Nullable final String securityCode,
        @Nullable final String addressLine1,
        @Nullable final String city,
        @Nullable final String state,
        @Nullable final String postalCode,
        @Nullable final String countryCode,
        @Nullable final String emailAddress,
        final boolean shouldSave,
        final boolean enableMIT
    ) {
        this.cardholderName = cardholderName;
        this.firstName = firstName;
        this.lastName = lastName;
        this.fullPAN = fullPAN;
        this.cardExpiryDate = cardExpiryDate;
        this.securityCode = securityCode;
        this.addressLine1 = addressLine1;
        this.city = city;
        this.state = state;
        this.postalCode = postalCode;
        this.countryCode = countryCode;
        this.emailAddress = emailAddress;
        this.shouldSave = shouldSave;
        this.enableMIT = enableMIT;
    }

    /**
     * Equality compares all fourteen fields, including card number and security code. Two
     * instances that differ in any field are unequal.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // This uses getClass rather than instanceof, so an instance of a subclass is never equal
        // to an instance of this class.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final NewCardPaymentData that = (NewCardPaymentData) o;
        return Objects.equals(cardholderName, that.cardholderName) &&
            Objects.equals(firstName, that.firstName) &&
            Objects.equals(lastName, that.lastName) &&
            Objects.equals(fullPAN, that.fullPAN) &&
            Objects.equals(cardExpiryDate, that.cardExpiryDate) &&
            Objects.equals(securityCode, that.securityCode) &&
            Objects.equals(addressLine1, that.addressLine1) &&
            Objects.equals(city, that.city) &&
            Objects.equals(state, that.state) &&
            Objects.equals(postalCode, that.postalCode) &&
            Objects.equals(countryCode, that.countryCode) &&
            Objects.equals(emailAddress, that.emailAddress) &&
            shouldSave == that.shouldSave &&
            enableMIT == that.enableMIT;
    }

    /**
     * This must hash exactly the fields equals compares. A field added to one must be added to the
     * other.
     */
    @Override
    public int hashCode() {
        return Objects.hash(
            cardholderName,
            firstName,
            lastName,
            fullPAN,
            cardExpiryDate,
            securityCode,
            addressLine1,
            city,
            state,
            postalCode,
            countryCode,
            emailAddress,
            shouldSave,
            enableMIT
        );
    }

    /**
     * @return The customer's billing address
     */
    @Nullable
    public String getAddressLine1() {
        return addressLine1;
    }

    /**
     * @return The payment card's expiry date.
     */
    @Nullable
    public String getCardExpiryDate() {
        return cardExpiryDate;
    }

    /**
     * @return The card holder's name.
     */
    @Nullable
    public String getCardholderName() {
        return cardholderName;
    }

    /**
     * @return The city component of the customer's billing address.
     */
    @Nullable
    public String getCity() {
        return city;
    }

    /**
     * @return The country component of the customer's billing address.
     */
    @Nullable
    public String getCountryCode() {
        return countryCode;
    }

    /**
     * @return The email address of the customer paying for the purchase.
     */
    @Nullable
    @Override
    public String getEmailAddress() {
        // This overrides the PaymentData accessor, so the same address is what generic payment
        // code reads.
        return emailAddress;
    }

    /**
     * @return Whether MIT is enabled for this payment card.
     */
    public boolean getEnableMIT() {
        // The getter is named getEnableMIT rather than isEnableMIT. Renaming it changes the public
        // API.
        return enableMIT;
    }

    /**
     * @return The first name of the person responsible for the purchase's payment.
     */
    @Nullable
    public String getFirstName() {
        return firstName;
    }

    /**
     * @return The payment card's full primary account number.
     */
    @Nullable
    public String getFullPAN() {
        return fullPAN;
    }

    /**
     * @return The last name of the person responsible for the purchase's payment.
     */
    @Nullable
    public String getLastName() {
        return lastName;
    }

    /**
     * @return The postal code component of the customer's billing address.
     */
    @Nullable
    public String getPostalCode() {
        return postalCode;
    }

    /**
     * @return The payment card's security code.
     */
    @Nullable
    public String getSecurityCode() {
        return securityCode;
    }

    /**
     * @return True or false based on whether the payment card should be saved.
     */
    public boolean getShouldSave() {
        return shouldSave;
    }

    /**
     * @return The state component of the customer's billing address.
     */
    @Nullable
    public String getState() {
        return state;
    }

    /**
     * Builder for {@link NewCardPaymentData}
     */
    public static class Builder {

        /**
         * Builder fields stay mutable after build(). One builder can produce several independent
         * instances, each reflecting the values set at that moment.
         */
        @Nullable
        private String cardholderName;
        @Nullable
        private String firstName;
        @Nullable
        private String lastName;
        @Nullable
        private String fullPAN;
        @Nullable
        private String cardExpiryDate;
        @Nullable
        private String securityCode;
        @Nullable
        private String addressLine1;
        @Nullable
        private String city;
        @Nullable
        private String state;
        @Nullable
        private String postalCode;
        @Nullable
        private String countryCode;
        @Nullable
        private String emailAddress;
        /**
         * These are primitives, so an unset flag is false rather than null.
         */
        private boolean shouldSave;
        private boolean enableMIT;

        /**
         * Create a builder for {@link NewCardPaymentData}
         */
        public Builder() {}

        /**
         * Set the {@link NewCardPaymentData#addressLine1} String.
         *
         * @param addressLine1
         * @return this (builder)
         */
        @Nonnull
        public Builder setAddressLine1(@Nullable final String addressLine1) {
            this.addressLine1 = addressLine1;
            return this;
        }

        /**
         * Set the {@link NewCardPaymentData#cardExpiryDate} String.
         *
         * @param cardExpiryDate
         * @return this (builder)
         */
        @Nonnull
        public Builder setCardExpiryDate(@Nonnull final String cardExpiryDate) {
            // Although the parameter is marked @Nonnull, an unset or empty value still becomes
            // null in build(), so getCardExpiryDate can return null.
            this.cardExpiryDate = cardExpiryDate;
            return this;
        }

        /**
         * Set the {@link NewCardPaymentData#cardholderName} String.
         *
         * @param cardholderName
         * @return this (builder)
         */
        @Nonnull
        public Builder setCardholderName(@Nonnull final String cardholderName) {
            this.cardholderName = cardholderName;
            return this;
        }

        /**
         * Set the {@link NewCardPaymentData#city} String.
         *
         * @param city
         * @return this (builder)
         */
        @Nonnull
        public Builder setCity(@Nullable final String city) {
            this.city = city;
            return this;
        }

        /**
         * Set the {@link NewCardPaymentData#countryCode} String.
         *
         * @param countryCode
         * @return this (builder)
         */
        @Nonnull
        public Builder setCountryCode(@Nullable final String countryCode) {
            this.countryCode = countryCode;
            return this;
        }

        /**
         * Set the {@link NewCardPaymentData#emailAddress} String.
         *
         * @param emailAddress
         * @return this (builder)
         */
        @Nonnull
        public Builder setEmailAddress(@Nullable final String emailAddress) {
            this.emailAddress = emailAddress;
            return this;
        }

        /**
         * Set the {@link NewCardPaymentData#enableMIT} boolean.
         *
         * @param enableMIT
         * @return this (builder)
         */
        @Nonnull
        public Builder setEnableMIT(boolean enableMIT) {
            this.enableMIT = enableMIT;
            return this;
        }

        /**
         * Set the {@link NewCardPaymentData#firstName} String.
         *
         * @param firstName
         * @return this (builder)
         */
        @Nonnull
        public Builder setFirstName(@Nullable final String firstName) {
            this.firstName = firstName;
            return this;
        }

        /**
         * Set the {@link NewCardPaymentData#fullPAN} String.
         *
         * @param fullPAN
         * @return this (builder)
         */
        @Nonnull
        public Builder setFullPAN(@Nonnull final String fullPAN) {
            // The same applies to fullPAN, securityCode, postalCode and cardholderName. Their
            // @Nonnull setters do not make the built getters non-null.
            this.fullPAN = fullPAN;
            return this;
        }

        /**
         * Set the {@link NewCardPaymentData#lastName} String.
         *
         * @param lastName
         * @return this (builder)
         */
        @Nonnull
        public Builder setLastName(@Nullable final String lastName) {
            this.lastName = lastName;
            return this;
        }

        /**
         * Set the {@link NewCardPaymentData#postalCode} String.
         *
         * @param postalCode
         * @return this (builder)
         */
        @Nonnull
        public Builder setPostalCode(@Nonnull final String postalCode) {
            this.postalCode = postalCode;
            return this;
        }

        /**
         * Set the {@link NewCardPaymentData#securityCode} String.
         *
         * @param securityCode
         * @return this (builder)
         */
        @Nonnull
        public Builder setSecurityCode(@Nonnull final String securityCode) {
            this.securityCode = securityCode;
            return this;
        }

        /**
         * Set the {@link NewCardPaymentData#shouldSave} boolean.
         *
         * @param shouldSave
         * @return this (builder)
         */
        @Nonnull
        public Builder setShouldSave(boolean shouldSave) {
            this.shouldSave = shouldSave;
            return this;
        }

        /**
         * Set the {@link NewCardPaymentData#state} String.
         *
         * @param state
         * @return this (builder)
         */
        @Nonnull
        public Builder setState(@Nullable final String state) {
            this.state = state;
            return this;
        }

        /**
         * Builds the payment data; empty strings are stored as null.
         */
        @Nonnull
        public NewCardPaymentData build() {
            // Arguments must follow the constructor's parameter order exactly. Most are Strings,
            // so swapping two still compiles and silently stores values in the wrong fields.
            return new NewCardPaymentData(
                StringUtils.nullIfEmpty(cardholderName),
                StringUtils.nullIfEmpty(firstName),
                StringUtils.nullIfEmpty(lastName),
                StringUtils.nullIfEmpty(fullPAN),
                StringUtils.nullIfEmpty(cardExpiryDate),
                StringUtils.nullIfEmpty(securityCode),
                StringUtils.nullIfEmpty(addressLine1),
                StringUtils.nullIfEmpty(city),
                StringUtils.nullIfEmpty(state),
                StringUtils.nullIfEmpty(postalCode),
                StringUtils.nullIfEmpty(countryCode),
                StringUtils.nullIfEmpty(emailAddress),
                shouldSave,
                enableMIT
            );
        }
    }
}
