/*
 * Holds nine optional text fields for an updated saved card in an immutable object that only the
 * nested Builder can create. Each Builder setter stores its value and returns the same builder for
 * chaining. build copies the current values into a new BillingAddress, so later setter calls don't
 * change an object already built, and one builder can produce several. A field that was never set
 * stays null, and no field is checked or trimmed.
 */
package com.belsavik.justride.sdk.models.purchase;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The updated details of a saved card: cardholder name, billing address and expiry date.
 */
public class BillingAddress {

    @Nullable
    private final String cardholderName;
    @Nullable
    private final String firstName;
    @Nullable
    private final String lastName;
    @Nullable
    private final String addressLine1;
    @Nullable
    private final String city;
    @Nullable
    private final String state;
    /**
     * Kept as text and never parsed, so leading zeros and spaces survive as given.
     */
    @Nullable
    private final String postCode;
    /**
     * Not checked against any country list here, so any string passes through.
     */
    @Nullable
    private final String countryCode;
    /**
     * Stored as text in whatever form the caller set, with no format or date check.
     */
    @Nullable
    private final String expiryDate;

    /**
     * Instances come only from Builder.build(). Values are stored as given, so an empty string
     * stays empty.
     */
    private BillingAddress(
        @Nullable final String cardholderName,
        @Nullable final String firstName,
        @Nullable final String lastName,
        @Nullable final String addressLine1,
        @Nullable final String city,
        @Nullable final String state,
        @Nullable final String postCode,
        @Nullable final String countryCode,
        @Nullable final String expiryDate
    ) {
        // The assignment order must match the parameter order. Every parameter is a String, so a
        // swap would compile and silently move a value into another field.
        this.cardholderName = cardholderName;
        this.firstName = firstName;
        this.lastName = lastName;
        this.addressLine1 = addressLine1;
        this.city = city;
        this.state = state;
        this.postCode = postCode;
        this.countryCode = countryCode;
        this.expiryDate = expiryDate;
    }

    @Nullable
    public String getCardholderName() {
        return cardholderName;
    }

    @Nullable
    public String getFirstName() {
        return firstName;
    }

    @Nullable
    public String getLastName() {
        return lastName;
    }

    @Nullable
    public String getAddressLine1() {
        return addressLine1;
    }

    @Nullable
    public String getCity() {
        return city;
    }

    @Nullable
    public String getState() {
        return state;
    }

    @Nullable
    public String getPostCode() {
        return postCode;
    }

    @Nullable
    public String getCountryCode() {
        return countryCode;
    }

    @Nullable
    public String getExpiryDate() {
        return expiryDate;
    }

    /**
     * Builder for {@link BillingAddress}
     */
    public static class Builder {
        /**
         * Fields are mutable and unsynchronised, so one builder should not be shared across
         * threads.
         */
        @Nullable
        private String cardholderName;
        @Nullable
        private String firstName;
        @Nullable
        private String lastName;
        @Nullable
        private String addressLine1;
        @Nullable
        private String city;
        @Nullable
        private String state;
        @Nullable
        private String postCode;
        @Nullable
        private String countryCode;
        @Nullable
        private String expiryDate;

        /**
         * A new builder starts with all nine fields null.
         */
        public Builder() {}

        /**
         * Passing null clears a value set earlier, and build will then carry null for it.
         */
        @Nonnull
        public Builder setCardholderName(@Nullable final String cardholderName) {
            this.cardholderName = cardholderName;
            return this;
        }

        @Nonnull
        public Builder setFirstName(@Nullable final String firstName) {
            this.firstName = firstName;
            return this;
        }

        @Nonnull
        public Builder setLastName(@Nullable final String lastName) {
            this.lastName = lastName;
            return this;
        }

        @Nonnull
        public Builder setAddressLine1(@Nullable final String addressLine1) {
            this.addressLine1 = addressLine1;
            return this;
        }

        @Nonnull
        public Builder setCity(@Nullable final String city) {
            this.city = city;
            return this;
        }

        @Nonnull
        public Builder setState(@Nullable final String state) {
            this.state = state;
            return this;
        }

        @Nonnull
        public Builder setPostCode(@Nullable final String postCode) {
            this.postCode = postCode;
            return this;
        }

        @Nonnull
        public Builder setCountryCode(@Nullable final String countryCode) {
            this.countryCode = countryCode;
            return this;
        }

        @Nonnull
        public Builder setExpiryDate(@Nullable final String expiryDate) {
            this.expiryDate = expiryDate;
            return this;
        }

        /**
         * Builds from a snapshot of the current values, so calling build twice gives two separate
         * objects with equal contents.
         */
        @Nonnull
        public BillingAddress build() {
            // Arguments are passed by position in the constructor's order. Since all nine are
            // Strings, keep this call and the constructor in step whenever a field is added.
            return new BillingAddress(cardholderName, firstName, lastName, addressLine1, city, state,
                postCode, countryCode, expiryDate);
        }
    }
}
