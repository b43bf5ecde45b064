/*
 * Converts AutoloadThresholdRestrictions to and from JSON objects with two long fields, minBalance
 * and maxBalance, through the base-class long helpers.
 */
package com.belsavik.justride.sdk.converters.storedvalue;

import com.belsavik.justride.sdk.converters.BaseConverter;
import com.belsavik.justride.sdk.converters.JsonConverter;
import com.belsavik.justride.sdk.internal.models.storedvalue.AutoloadThresholdRestrictions;

import javax.annotation.Nonnull;

import org.json.JSONException;
import org.json.JSONObject;

public class AutoloadThresholdRestrictionsConverter
        extends BaseConverter<AutoloadThresholdRestrictions> {

    private static final String KEY_MIN_BALANCE = "minBalance";
    private static final String KEY_MAX_BALANCE = "maxBalance";

    /**
     * Package-private; passes AutoloadThresholdRestrictions as the model class to the base class.
     */
    AutoloadThresholdRestrictionsConverter(JsonConverter jsonConverter) {
        super(jsonConverter, AutoloadThresholdRestrictions.class);
    }

    @Nonnull
    @Override
    protected AutoloadThresholdRestrictions convertJSONObjectToModel(
            @Nonnull JSONObject source) throws JSONException {

        // Min balance is the first constructor argument and max balance the second. Both are
        // longs, so a swapped order would compile and exchange the bounds.
        return new AutoloadThresholdRestrictions(
                getLong(source, KEY_MIN_BALANCE),
                getLong(source, KEY_MAX_BALANCE)
        );
    }

    @Nonnull
    @Override
    protected JSONObject convertModelToJSONObject(
            @Nonnull AutoloadThresholdRestrictions source) throws JSONException {

        final JSONObject result = new JSONObject();
        // Writes under the same two keys the reader uses.
        putLong(result, KEY_MIN_BALANCE, source.getMinBalance());
        putLong(result, KEY_MAX_BALANCE, source.getMaxBalance());
        return result;
    }
}
