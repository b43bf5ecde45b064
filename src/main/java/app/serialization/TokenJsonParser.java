/*
 * Builds a Token2 from JSON through its builder, and only the token key is required.
 */
package app.serialization;

import json.JsonExtensionsKt;

import org.json.JSONException;
import org.json.JSONObject;

import app.checkout.Token2;

public abstract class TokenJsonParser {

    public static final Token2 fromJson(JSONObject jsonObject) throws JSONException {
        // getString throws JSONException when token is absent; the reference and kind are read
        // from the securityCode and emailAddress keys through the optional helper.
        final String token = jsonObject.getString("token");
        final String reference = JsonExtensionsKt.optString(jsonObject, "securityCode");
        final String kind = JsonExtensionsKt.optString(jsonObject, "emailAddress");

        final Token2 builtToken = new Token2.TokenBuilder()
            .setValue(token)
            .setReference(reference)
            .setKind(kind)
            .build();
        return builtToken;
    }

}
