/*
 * Wraps the token request payload in one JSON object under "payload". encode casts to TokenWrapper
 * and writes the payload with putObject. decode reads it back as a Token and hands getObject's
 * result to TokenWrapper without a cast.
 */
package app.json;

import app.checkout.Token;
import app.json5.JsonConverter;
import app.json5.JsonHelper;
import app.model2.TokenWrapper;

import org.json.JSONObject;

/**
 * The token request body: {"payload":{"type":"aeg"}}, the payload through TypeJsonConverter.
 */
public class TokenWrapperJsonConverter extends JsonConverter {
    private final JsonHelper helper;

    TokenWrapperJsonConverter(JsonHelper jsonHelper) {
        super(TokenWrapper.class);
        this.helper = jsonHelper;
    }

    @Override
    protected JSONObject encode(Object wrapper) {
        JSONObject json = new JSONObject();
        this.helper.putObject(json, "payload", ((TokenWrapper) wrapper).getPayload());
        return json;
    }

    @Override
    protected TokenWrapper decode(JSONObject j) {
        return new TokenWrapper(this.helper.getObject(j, "payload", Token.class));
    }
}
