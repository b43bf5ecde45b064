/*
 * Converts TokenErrorResponse to and from a JSON object that holds its single error code string,
 * with decode and encode using the same key.
 */
package app.serialization2;

import org.json.JSONObject;

import app.json5.JsonConverter;
import app.json5.JsonHelper;
import app.network.TokenErrorResponse;

/**
 * An eta API error body: "errorCode".
 */
public class TokenErrorResponseConverter extends JsonConverter {

    private final JsonHelper jsonHelper;

    TokenErrorResponseConverter(JsonHelper jsonHelper) {
        super(TokenErrorResponse.class);
        this.jsonHelper = jsonHelper;
    }

    @Override
    protected TokenErrorResponse decode(JSONObject json) {
        // The code is read as a string and passed to the constructor unchanged; no numeric parsing
        // happens here.
        return new TokenErrorResponse(jsonHelper.getString(json, "errorCode"));
    }

    /**
     * Writes the key decode reads.
     */
    @Override
    protected JSONObject encode(Object object) {
        JSONObject json = new JSONObject();

        jsonHelper.putString(json, "errorCode", ((TokenErrorResponse) object).getErrorCode());
        return json;
    }
}
