/*
 * Converts CardInternal models to and from JSON objects holding five string fields, a
 * missingFields string array and an mitEnabled flag. Reading builds the model in one constructor
 * call from the base-class getters. Writing fills a new JSONObject through the matching put
 * helpers under the same keys.
 */
package com.belsavik.justride.sdk.converters.purchase;

import com.belsavik.justride.sdk.converters.BaseConverter;
import com.belsavik.justride.sdk.converters.JsonConverter;
import com.belsavik.justride.sdk.internal.models.purchase.CardInternal;

import java.util.Collections;

import javax.annotation.Nonnull;

import org.json.JSONException;
import org.json.JSONObject;

public class CardInternalConverter extends BaseConverter<CardInternal> {

    private static final String CARD_TYPE = "cardType";
    private static final String EXPIRY_DATE = "expiryDate";
    private static final String LABEL = "label";
    private static final String LAST_FOUR = "lastFour";
    private static final String SAVED_TOKEN = "savedToken";
    private static final String MISSING_FIELDS = "missingFields";
    private static final String MIT_ENABLED = "mitEnabled";

    /**
     * Protected, so only same-package code or subclasses can create it; the base class receives
     * the JsonConverter and the model class this converter is bound to.
     */
    protected CardInternalConverter(@Nonnull final JsonConverter jsonConverter) {
        super(jsonConverter, CardInternal.class);
    }

    @Nonnull
    @Override
    protected CardInternal convertJSONObjectToModel(@Nonnull final JSONObject source) throws JSONException {
        // The five string getters feed constructor parameters of the same type by position, so
        // reordering them compiles but swaps values. missingFields is read with
        // Collections.emptyList() as the fallback argument. Boolean.TRUE.equals turns the flag
        // into a plain true or false: a null or false reading gives false, and only true gives
        // true.
        return new CardInternal(
                getString(source, CARD_TYPE),
                getString(source, EXPIRY_DATE),
                getString(source, LABEL),
                getString(source, LAST_FOUR),
                getString(source, SAVED_TOKEN),
                getJSONArray(source, MISSING_FIELDS, String.class, Collections.emptyList()),
                Boolean.TRUE.equals(getBoolean(source, MIT_ENABLED))
        );
    }

    @Nonnull
    @Override
    protected JSONObject convertModelToJSONObject(@Nonnull final CardInternal source) throws JSONException {
        final JSONObject result = new JSONObject();
        putString(result, CARD_TYPE, source.getCardType());
        putString(result, EXPIRY_DATE, source.getExpiryDate());
        putString(result, LABEL, source.getLabel());
        putString(result, LAST_FOUR, source.getLastFour());
        putString(result, SAVED_TOKEN, source.getSavedToken());
        putJSONArray(result, MISSING_FIELDS, source.getMissingFields());
        putBoolean(result, MIT_ENABLED, source.isMitEnabled());
        return result;
    }
}
