/*
 * Converts AuthToken to and from a JSON object with a string "token" and a long "expiry", read and
 * written through the shared helper.
 */
package app.serialization2;

import org.json.JSONObject;

import auth.AuthToken;
import app.json5.JsonConverter;
import app.json5.JsonHelper;

public class TokenConverter extends JsonConverter {

    private final JsonHelper jsonHelper;

    TokenConverter(JsonHelper JsonHelper) {
        super(AuthToken.class);
        jsonHelper = JsonHelper;
    }

    @Override
    protected JSONObject encode(Object token) {
        return toJson((AuthToken) token);
    }

    @Override
    protected AuthToken decode(JSONObject json) {
        // Decoding reads both fields under the same keys that toJson writes, so a token
        // round-trips unchanged.
        return new AuthToken(jsonHelper.getString(json, "token"), jsonHelper.getLong(json, "expiry"));
    }

    protected JSONObject toJson(AuthToken token) {
        JSONObject json = new JSONObject();

        jsonHelper.putLong(json, "expiry", token.getExpiry());
        jsonHelper.putString(json, "token", token.getToken());
        return json;
    }

}
