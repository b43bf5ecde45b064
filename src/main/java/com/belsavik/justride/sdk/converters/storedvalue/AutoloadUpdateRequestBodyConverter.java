/*
 * Converts AutoloadUpdateRequestBody models to and from JSON objects holding a threshold and an
 * amount as nested Money objects, plus a status string. Both directions use the same three keys
 * through the base-class helpers.
 */
package com.belsavik.justride.sdk.converters.storedvalue;

import com.belsavik.justride.sdk.converters.BaseConverter;
import com.belsavik.justride.sdk.converters.JsonConverter;
import com.belsavik.justride.sdk.internal.models.storedvalue.AutoloadUpdateRequestBody;
import com.belsavik.justride.sdk.models.common.Money;

import javax.annotation.Nonnull;

import org.json.JSONException;
import org.json.JSONObject;

public class AutoloadUpdateRequestBodyConverter extends BaseConverter<AutoloadUpdateRequestBody> {

    private static final String KEY_THRESHOLD = "threshold";
    private static final String KEY_AMOUNT = "amount";
    private static final String KEY_STATUS = "status";

    AutoloadUpdateRequestBodyConverter(JsonConverter jsonConverter) {
        super(jsonConverter, AutoloadUpdateRequestBody.class);
    }

    @Nonnull
    @Override
    protected AutoloadUpdateRequestBody convertJSONObjectToModel(
            @Nonnull JSONObject source) throws JSONException {

        // threshold and amount are both read as Money, so only their argument order tells them
        // apart in the constructor; keep threshold first.
        return new AutoloadUpdateRequestBody(
                getJSONObject(source, KEY_THRESHOLD, Money.class),
                getJSONObject(source, KEY_AMOUNT, Money.class),
                getString(source, KEY_STATUS)
        );
    }

    @Nonnull
    @Override
    protected JSONObject convertModelToJSONObject(
            @Nonnull AutoloadUpdateRequestBody source) throws JSONException {

        final JSONObject result = new JSONObject();
        putJSONObject(result, KEY_THRESHOLD, source.getThreshold());
        putJSONObject(result, KEY_AMOUNT, source.getAmount());
        // status is written as a plain string with no check on its value here.
        putString(result, KEY_STATUS, source.getStatus());
        return result;
    }
}
