/*
 * Converts AutoloadAmountRestrictions models to and from JSON objects with two long fields,
 * minAmount and maxAmount, using the base-class long helpers in both directions.
 */
package com.belsavik.justride.sdk.converters.storedvalue;

import com.belsavik.justride.sdk.converters.BaseConverter;
import com.belsavik.justride.sdk.converters.JsonConverter;
import com.belsavik.justride.sdk.internal.models.storedvalue.AutoloadAmountRestrictions;

import javax.annotation.Nonnull;

import org.json.JSONException;
import org.json.JSONObject;

public class AutoloadAmountRestrictionsConverter
        extends BaseConverter<AutoloadAmountRestrictions> {

    private static final String KEY_MIN_AMOUNT = "minAmount";
    private static final String KEY_MAX_AMOUNT = "maxAmount";

    AutoloadAmountRestrictionsConverter(JsonConverter jsonConverter) {
        super(jsonConverter, AutoloadAmountRestrictions.class);
    }

    @Nonnull
    @Override
    protected AutoloadAmountRestrictions convertJSONObjectToModel(
            @Nonnull JSONObject source) throws JSONException {

        // Min comes before max in the constructor; both are longs, so swapping the two calls would
        // compile and invert the range.
        return new AutoloadAmountRestrictions(
                getLong(source, KEY_MIN_AMOUNT),
                getLong(source, KEY_MAX_AMOUNT)
        );
    }

    @Nonnull
    @Override
    protected JSONObject convertModelToJSONObject(
            @Nonnull AutoloadAmountRestrictions source) throws JSONException {

        final JSONObject result = new JSONObject();
        // Each bound is written under the same key it is read from above, so the reader and writer
        // agree on the layout.
        putLong(result, KEY_MIN_AMOUNT, source.getMinAmount());
        putLong(result, KEY_MAX_AMOUNT, source.getMaxAmount());
        return result;
    }
}
