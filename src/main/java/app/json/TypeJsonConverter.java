/*
 * Converts Token to a JSON object whose single "type" string holds the token's value, and back by
 * passing that string to the Token constructor. Both sides use the same key, so the value
 * round-trips.
 */
package app.json;

import app.checkout.Token;
import app.json5.JsonConverter;
import app.json5.JsonHelper;

import org.json.JSONObject;

public class TypeJsonConverter extends JsonConverter {
    private final JsonHelper helper;

    TypeJsonConverter(JsonHelper jsonHelper) {
        super(Token.class);
        this.helper = jsonHelper;
    }

    @Override
    protected JSONObject encode(Object type) {
        return writeType((Token) type);
    }

    @Override
    protected Token decode(JSONObject j) {
        return new Token(this.helper.getString(j, "type"));
    }

    protected JSONObject writeType(Token type) {
        JSONObject json = new JSONObject();
        this.helper.putString(json, "type", type.getValue());
        return json;
    }
}
