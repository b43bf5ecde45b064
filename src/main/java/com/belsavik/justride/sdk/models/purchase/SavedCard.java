/*
 * Holds one saved payment card in final fields that the constructor sets once and the getters
 * return unchanged. Several getters are second names for the same field: getSavedToken, getToken
 * and getTokenId share the token; getEditableFields and getSupportedFields share one list;
 * getCountriesRequiringState and getStatesByCountry share one map; isRequiresSecurityCode and
 * isSecurityCodeRequired share one flag. Callers using either set of names therefore always see
 * identical values.
 */
package com.belsavik.justride.sdk.models.purchase;

import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A payment card the user saved: how it is shown, its saved token, its billing address, and the
 * rules for editing it (required, editable and missing fields, states by country).
 */
public class SavedCard {

    @Nullable
    private final String cardType;
    @Nullable
    private final String cardholderName;
    @Nullable
    private final String expiryDate;
    @Nullable
    private final String label;
    @Nullable
    private final String firstSix;
    @Nullable
    private final String lastFour;
    @Nonnull
    private final String savedToken;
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
    /**
     * The three field lists and the map below are raw types, so nothing here fixes their element
     * type and readers must cast what they take out.
     */
    @Nonnull
    private final List requiredFields;
    @Nonnull
    private final List editableFields;
    @Nonnull
    private final List missingFields;
    /**
     * Backs both getCountriesRequiringState and getStatesByCountry.
     */
    @Nonnull
    private final Map countriesRequiringState;
    /**
     * Read only through isMitEnabled.
     */
    private final boolean mitEnabled;
    /**
     * Backs both isRequiresSecurityCode and isSecurityCodeRequired.
     */
    private final boolean requiresSecurityCode;

    /**
     * Each argument is stored as given, with no checks; the lists and the map are kept by
     * reference, not copied, so a caller that later changes them changes what the getters return.
     */
    public SavedCard(@Nullable final String cardType, @Nullable final String cardholderName,
                     @Nullable final String expiryDate, @Nullable final String label,
                     @Nullable final String firstSix, @Nullable final String lastFour,
                     @Nonnull final String savedToken, @Nullable final String addressLine1,
                     @Nullable final String city, @Nullable final String state,
                     @Nullable final String postalCode, @Nullable final String countryCode,
                     @Nonnull final List requiredFields, @Nonnull final List editableFields,
                     @Nonnull final List missingFields, @Nonnull final Map countriesRequiringState,
                     final boolean mitEnabled, final boolean requiresSecurityCode) {
        this.cardType = cardType;
        this.cardholderName = cardholderName;
        this.expiryDate = expiryDate;
        this.label = label;
        this.firstSix = firstSix;
        this.lastFour = lastFour;
        this.savedToken = savedToken;
        this.addressLine1 = addressLine1;
        this.city = city;
        this.state = state;
        this.postalCode = postalCode;
        this.countryCode = countryCode;
        this.requiredFields = requiredFields;
        this.editableFields = editableFields;
        this.missingFields = missingFields;
        this.countriesRequiringState = countriesRequiringState;
        this.mitEnabled = mitEnabled;
        this.requiresSecurityCode = requiresSecurityCode;
    }

    @Nullable
    public String getCardType() {
        return cardType;
    }

    @Nullable
    public String getCardholderName() {
        return cardholderName;
    }

    @Nullable
    public String getExpiryDate() {
        return expiryDate;
    }

    @Nullable
    public String getLabel() {
        return label;
    }

    @Nullable
    public String getFirstSix() {
        return firstSix;
    }

    @Nullable
    public String getLastFour() {
        return lastFour;
    }

    /**
     * @return The token that pays with this card and names it to the card services.
     */
    @Nonnull
    public String getSavedToken() {
        return savedToken;
    }

    /**
     * The same as getSavedToken, under the names the card services use.
     */
    @Nonnull
    public String getToken() {
        // Returns the same field as getSavedToken, so the two can never differ.
        return savedToken;
    }

    @Nonnull
    public String getTokenId() {
        // A third name for the same token field.
        return savedToken;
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
    public String getPostalCode() {
        return postalCode;
    }

    @Nullable
    public String getCountryCode() {
        return countryCode;
    }

    @Nonnull
    public List getRequiredFields() {
        return requiredFields;
    }

    /**
     * @return The fields an update of this card may change.
     */
    @Nonnull
    public List getEditableFields() {
        return editableFields;
    }

    /**
     * The same as getEditableFields.
     */
    @Nonnull
    public List getSupportedFields() {
        // Returns the very same list object as getEditableFields, not a copy.
        return editableFields;
    }

    @Nonnull
    public List getMissingFields() {
        return missingFields;
    }

    @Nonnull
    public Map getCountriesRequiringState() {
        return countriesRequiringState;
    }

    /**
     * The same as getCountriesRequiringState.
     */
    @Nonnull
    public Map getStatesByCountry() {
        // Returns the same map object as getCountriesRequiringState.
        return countriesRequiringState;
    }

    public boolean isMitEnabled() {
        return mitEnabled;
    }

    /**
     * @return True if paying with this card needs its security code.
     */
    public boolean isRequiresSecurityCode() {
        return requiresSecurityCode;
    }

    /**
     * The same as isRequiresSecurityCode.
     */
    public boolean isSecurityCodeRequired() {
        // Reads the same flag as isRequiresSecurityCode.
        return requiresSecurityCode;
    }
}
