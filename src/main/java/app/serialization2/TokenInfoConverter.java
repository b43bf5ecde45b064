/*
 * Converts TokenInfo to and from a two-key JSON object: the token string and its expiry as a long.
 */
package app.serialization2;

import org.json.JSONObject;

import app.json5.JsonConverter;
import app.json5.JsonHelper;
import app.model.TokenInfo;

public class TokenInfoConverter extends JsonConverter {

    private final JsonHelper jsonHelper;

    TokenInfoConverter(JsonHelper jsonHelper) {
        super(TokenInfo.class);
        this.jsonHelper = jsonHelper;
    }

    @Override
    protected TokenInfo decode(JSONObject json) {
        // expiresAt stays a raw long with no Date conversion, unlike the entitlement dates. For
        // example, 1000 stays 1000 on both sides.
        return new TokenInfo(jsonHelper.getString(json, "token"), jsonHelper.getLong(json, "expiresAt"));
    }

    /**
     * Writes "token" and "expiresAt" (epoch milliseconds), the keys decode reads.
     */
    @Override
    protected JSONObject encode(Object object) {
        TokenInfo tokenInfo = (TokenInfo) object;
        JSONObject json = new JSONObject();

        jsonHelper.putString(json, "token", tokenInfo.getToken());
        jsonHelper.putLong(json, "expiresAt", tokenInfo.getExpiresAt());
        return json;
    }
}
