/*
 * Converts CreateAutoloadRequest models to and from JSON objects holding two nested Money values,
 * threshold and amount. Both are read and written through the base-class nested-object helpers
 * under the same keys.
 */
package com.belsavik.justride.sdk.converters.storedvalue;

import com.belsavik.justride.sdk.converters.BaseConverter;
import com.belsavik.justride.sdk.converters.JsonConverter;
import com.belsavik.justride.sdk.internal.models.storedvalue.CreateAutoloadRequest;
import com.belsavik.justride.sdk.models.common.Money;

import javax.annotation.Nonnull;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateAutoloadRequestConverter extends BaseConverter<CreateAutoloadRequest> {

    private static final String KEY_THRESHOLD = "threshold";
    private static final String KEY_AMOUNT = "amount";

    /**
     * Package-private; AutoloadsConvertersProvider in this package creates it with its shared
     * JsonConverter.
     */
    CreateAutoloadRequestConverter(JsonConverter jsonConverter) {
        super(jsonConverter, CreateAutoloadRequest.class);
    }

    @Nonnull
    @Override
    protected CreateAutoloadRequest convertJSONObjectToModel(
            @Nonnull JSONObject source) throws JSONException {

        // Both arguments are Money, so only their position tells the constructor which is the
        // threshold and which is the amount.
        return new CreateAutoloadRequest(
                getJSONObject(source, KEY_THRESHOLD, Money.class),
                getJSONObject(source, KEY_AMOUNT, Money.class)
        );
    }

    @Nonnull
    @Override
    protected JSONObject convertModelToJSONObject(
            @Nonnull CreateAutoloadRequest source) throws JSONException {

        final JSONObject result = new JSONObject();
        putJSONObject(result, KEY_THRESHOLD, source.getThreshold());
        putJSONObject(result, KEY_AMOUNT, source.getAmount());
        return result;
    }
}
