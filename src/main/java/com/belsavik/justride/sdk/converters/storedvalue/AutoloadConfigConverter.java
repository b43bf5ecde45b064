/*
 * Converts an AutoloadConfig to and from JSON made of three parts. A thresholds object is read as
 * AutoloadThresholdRestrictions and a limits object as AutoloadAmountRestrictions. An
 * autoloadIncrements array holds Long values. Nested objects and array items are handed to the
 * base-class helpers with their model classes, which set the type each value is read as.
 */
package com.belsavik.justride.sdk.converters.storedvalue;

import com.belsavik.justride.sdk.converters.BaseConverter;
import com.belsavik.justride.sdk.converters.JsonConverter;
import com.belsavik.justride.sdk.internal.models.storedvalue.AutoloadAmountRestrictions;
import com.belsavik.justride.sdk.internal.models.storedvalue.AutoloadConfig;
import com.belsavik.justride.sdk.internal.models.storedvalue.AutoloadThresholdRestrictions;

import javax.annotation.Nonnull;

import org.json.JSONException;
import org.json.JSONObject;

public class AutoloadConfigConverter extends BaseConverter<AutoloadConfig> {

    private static final String KEY_THRESHOLDS = "thresholds";
    private static final String KEY_LIMITS = "limits";
    private static final String KEY_AUTOLOAD_INCREMENTS = "autoloadIncrements";

    AutoloadConfigConverter(JsonConverter jsonConverter) {
        super(jsonConverter, AutoloadConfig.class);
    }

    @Nonnull
    @Override
    protected AutoloadConfig convertJSONObjectToModel(
            @Nonnull JSONObject source) throws JSONException {

        // JSON key names differ from the model's getter names: thresholds pairs with
        // getThresholdRestrictions, limits with getAmountRestrictions, and autoloadIncrements with
        // getIncrements. Renaming either side needs the matching change both here and in the
        // writer.
        return new AutoloadConfig(
                getJSONObject(source, KEY_THRESHOLDS, AutoloadThresholdRestrictions.class),
                getJSONObject(source, KEY_LIMITS, AutoloadAmountRestrictions.class),
                getJSONArray(source, KEY_AUTOLOAD_INCREMENTS, Long.class)
        );
    }

    @Nonnull
    @Override
    protected JSONObject convertModelToJSONObject(
            @Nonnull AutoloadConfig source) throws JSONException {

        final JSONObject result = new JSONObject();
        putJSONObject(result, KEY_THRESHOLDS, source.getThresholdRestrictions());
        putJSONObject(result, KEY_LIMITS, source.getAmountRestrictions());
        putJSONArray(result, KEY_AUTOLOAD_INCREMENTS, source.getIncrements());
        return result;
    }
}
