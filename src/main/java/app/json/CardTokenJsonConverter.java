/*
 * Converts CardToken to and from JSON with two string fields and one boolean flag, reading and
 * writing each field through JsonHelper under the same keys on both sides.
 */
package app.json;

import app.checkout.CardToken;
import app.json5.JsonConverter;
import app.json5.JsonHelper;

import org.json.JSONObject;

public class CardTokenJsonConverter extends JsonConverter {
    private final JsonHelper helper;

    CardTokenJsonConverter(JsonHelper jsonHelper) {
        super(CardToken.class);
        this.helper = jsonHelper;
    }

    @Override
    protected JSONObject encode(Object baseResult) {
        return writeCardToken((CardToken) baseResult);
    }

    @Override
    protected CardToken decode(JSONObject j) {
        // If getBoolean yields null, Boolean.TRUE.equals maps it to false, so the enableMit flag
        // defaults to false instead of failing on unboxing.
        return new CardToken(this.helper.getString(j, "token"), this.helper.getString(j, "securityCode"), Boolean.TRUE.equals(this.helper.getBoolean(j, "enableMit")));
    }

    protected JSONObject writeCardToken(CardToken baseResult) {
        JSONObject json = new JSONObject();
        this.helper.putString(json, "token", baseResult.getToken());
        this.helper.putString(json, "securityCode", baseResult.getSecurityCode());
        this.helper.putBoolean(json, "enableMit", baseResult.isMitEnabled());
        return json;
    }
}
