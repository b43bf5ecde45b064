package com.belsavik.justride.sdk.models.purchase;

import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;

/**
 * What paying with a new card takes: the card fields required, the states of each country that
 * needs one, and whether the card may be saved.
 */
public class FieldRules {

    @Nonnull
    private final Map countriesRequiringState;
    @Nonnull
    private final List requiredFields;
    private final boolean canSave;

    public FieldRules(@Nonnull final Map countriesRequiringState, @Nonnull final List requiredFields, final boolean canSave) {
        this.countriesRequiringState = countriesRequiringState;
        this.requiredFields = requiredFields;
        this.canSave = canSave;
    }

    /**
     * @return The states by country code, for the countries whose addresses need one.
     */
    @Nonnull
    public Map getCountriesRequiringState() {
        return countriesRequiringState;
    }

    /**
     * The same as getCountriesRequiringState, under the names the card checks use.
     */
    @Nonnull
    public Map getStatesByCountry() {
        return countriesRequiringState;
    }

    @Nonnull
    public Map getRules() {
        return countriesRequiringState;
    }

    /**
     * @return The names of the card fields that must be given.
     */
    @Nonnull
    public List getRequiredFields() {
        return requiredFields;
    }

    /**
     * The same as getRequiredFields.
     */
    @Nonnull
    public List getFieldNames() {
        return requiredFields;
    }

    public boolean isCanSave() {
        return canSave;
    }
}
