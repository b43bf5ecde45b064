/*
 * Converts an AutoloadInternalList to and from a JSON object whose autoloads key holds an array.
 * Reading takes each element as an AutoloadInternal, and writing puts the model's list back under
 * the same key.
 */
package com.belsavik.justride.sdk.converters.storedvalue;

import com.belsavik.justride.sdk.converters.BaseConverter;
import com.belsavik.justride.sdk.converters.JsonConverter;
import com.belsavik.justride.sdk.internal.models.storedvalue.AutoloadInternal;
import com.belsavik.justride.sdk.internal.models.storedvalue.AutoloadInternalList;

import javax.annotation.Nonnull;

import org.json.JSONException;
import org.json.JSONObject;

public class AutoloadInternalListConverter extends BaseConverter<AutoloadInternalList> {

    private static final String KEY_AUTOLOADS = "autoloads";

    AutoloadInternalListConverter(JsonConverter jsonConverter) {
        super(jsonConverter, AutoloadInternalList.class);
    }

    @Nonnull
    @Override
    protected AutoloadInternalList convertJSONObjectToModel(
            @Nonnull JSONObject source) throws JSONException {

        // The element class passed here sets the type each array entry is read as; the list is the
        // only field this converter reads.
        return new AutoloadInternalList(
                getJSONArray(source, KEY_AUTOLOADS, AutoloadInternal.class)
        );
    }

    @Nonnull
    @Override
    protected JSONObject convertModelToJSONObject(
            @Nonnull AutoloadInternalList source) throws JSONException {

        final JSONObject result = new JSONObject();
        putJSONArray(result, KEY_AUTOLOADS, source.getAutoloads());
        return result;
    }
}
