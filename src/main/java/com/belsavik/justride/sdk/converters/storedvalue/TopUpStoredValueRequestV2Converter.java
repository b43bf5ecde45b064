/*
 * Converts a TopUpStoredValueRequestV2 to and from JSON made of two nested objects: a 3-D Secure
 * auth request under auth3dsRequest and a top-up request under topUpRequest. Each nested value is
 * read or written with the typed object helpers, so its inner fields follow the JSON shape of its
 * own model, which for TopUpRequest is the one TopUpRequestConverter defines.
 */
package com.belsavik.justride.sdk.converters.storedvalue;

import com.belsavik.justride.sdk.converters.BaseConverter;
import com.belsavik.justride.sdk.converters.JsonConverter;
import com.belsavik.justride.sdk.internal.models.purchase.Auth3DSRequest;
import com.belsavik.justride.sdk.internal.models.storedvalue.TopUpRequest;
import com.belsavik.justride.sdk.internal.models.storedvalue.TopUpStoredValueRequestV2;

import javax.annotation.Nonnull;

import org.json.JSONException;
import org.json.JSONObject;

public class TopUpStoredValueRequestV2Converter extends BaseConverter<TopUpStoredValueRequestV2> {

    /**
     * Both keys name nested JSON objects, not scalar values.
     */
    private static final String KEY_TOP_UP_REQUEST = "topUpRequest";

    private static final String KEY_AUTH3DS_REQUEST = "auth3dsRequest";

    TopUpStoredValueRequestV2Converter(@Nonnull JsonConverter jsonConverter) {
        super(jsonConverter, TopUpStoredValueRequestV2.class);
    }

    @Nonnull
    @Override
    protected TopUpStoredValueRequestV2 convertJSONObjectToModel(@Nonnull JSONObject jsonObject) throws JSONException {
        // The model constructor takes the auth request first and the top-up request second, which
        // is the opposite of the order the key constants are declared. The class arguments tell
        // the helper which model type to build from each nested object.
        return new TopUpStoredValueRequestV2(getJSONObject(jsonObject, KEY_AUTH3DS_REQUEST, Auth3DSRequest.class),
            getJSONObject(jsonObject, KEY_TOP_UP_REQUEST, TopUpRequest.class));
    }

    @Nonnull
    @Override
    protected JSONObject convertModelToJSONObject(@Nonnull TopUpStoredValueRequestV2 model) throws JSONException {
        JSONObject json = new JSONObject();
        // Writes the two nested models back under the same keys used for reading, so a round trip
        // keeps the structure.
        putJSONObject(json, KEY_AUTH3DS_REQUEST, model.getAuth3dsRequest());
        putJSONObject(json, KEY_TOP_UP_REQUEST, model.getTopUpRequest());

        return json;
    }
}
