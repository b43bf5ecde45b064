/*
 * Converts a Pay3DSChallengeResponse to and from a JSON object holding two nested objects,
 * challengeV1 and authenticationChallenge. Each is read as its own model type by passing its class
 * to the base-class helper. The writer emits the same two keys from the model's getters.
 */
package com.belsavik.justride.sdk.converters.purchase;

import com.belsavik.justride.sdk.converters.BaseConverter;
import com.belsavik.justride.sdk.converters.JsonConverter;
import com.belsavik.justride.sdk.internal.models.purchase.AuthenticationChallenge;
import com.belsavik.justride.sdk.internal.models.purchase.ChallengeV1;
import com.belsavik.justride.sdk.internal.models.purchase.Pay3DSChallengeResponse;

import javax.annotation.Nonnull;

import org.json.JSONException;
import org.json.JSONObject;

public class Pay3DSChallengeResponseConverter extends BaseConverter<Pay3DSChallengeResponse> {

    private static final String KEY_CHALLENGE_V1 = "challengeV1";
    private static final String KEY_AUTHENTICATION_CHALLENGE = "authenticationChallenge";

    Pay3DSChallengeResponseConverter(JsonConverter jsonConverter) {
        super(jsonConverter, Pay3DSChallengeResponse.class);
    }

    @Nonnull
    @Override
    protected Pay3DSChallengeResponse convertJSONObjectToModel(@Nonnull JSONObject source) throws JSONException {
        // Constructor order is challengeV1 first, then authenticationChallenge. The two class
        // tokens differ, so each nested object is converted as the type its key names.
        return new Pay3DSChallengeResponse(
                getJSONObject(source, KEY_CHALLENGE_V1, ChallengeV1.class),
                getJSONObject(source, KEY_AUTHENTICATION_CHALLENGE, AuthenticationChallenge.class)
        );
    }

    @Nonnull
    @Override
    protected JSONObject convertModelToJSONObject(@Nonnull Pay3DSChallengeResponse source) throws JSONException {
        final JSONObject result = new JSONObject();
        putJSONObject(result, KEY_CHALLENGE_V1, source.getChallengeV1());
        putJSONObject(result, KEY_AUTHENTICATION_CHALLENGE, source.getAuthenticationChallenge());
        return result;
    }
}
