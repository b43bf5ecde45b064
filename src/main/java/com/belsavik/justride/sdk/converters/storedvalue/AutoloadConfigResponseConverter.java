/*
 * Wraps the single primary AutoloadConfig of an AutoloadConfigResponse. Reading takes the primary
 * key as a nested AutoloadConfig, and writing puts the model's primary config back under the same
 * key.
 */
package com.belsavik.justride.sdk.converters.storedvalue;

import com.belsavik.justride.sdk.converters.BaseConverter;
import com.belsavik.justride.sdk.converters.JsonConverter;
import com.belsavik.justride.sdk.internal.models.storedvalue.AutoloadConfig;
import com.belsavik.justride.sdk.internal.models.storedvalue.AutoloadConfigResponse;

import javax.annotation.Nonnull;

import org.json.JSONException;
import org.json.JSONObject;

public class AutoloadConfigResponseConverter extends BaseConverter<AutoloadConfigResponse> {

    private static final String KEY_PRIMARY = "primary";

    /**
     * Package-private; binds the base class to AutoloadConfigResponse.
     */
    AutoloadConfigResponseConverter(JsonConverter jsonConverter) {
        super(jsonConverter, AutoloadConfigResponse.class);
    }

    @Nonnull
    @Override
    protected AutoloadConfigResponse convertJSONObjectToModel(
            @Nonnull JSONObject source) throws JSONException {

        // Only the primary key is read; any other keys in the source object are ignored by this
        // converter.
        return new AutoloadConfigResponse(
                getJSONObject(source, KEY_PRIMARY, AutoloadConfig.class)
        );
    }

    @Nonnull
    @Override
    protected JSONObject convertModelToJSONObject(
            @Nonnull AutoloadConfigResponse source) throws JSONException {

        final JSONObject result = new JSONObject();
        putJSONObject(result, KEY_PRIMARY, source.getPrimary());
        return result;
    }
}
