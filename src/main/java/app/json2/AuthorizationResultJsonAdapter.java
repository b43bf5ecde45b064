package app.json2;

import app.checkout.AuthorizationResult;
import app.checkout.Token;
import app.json5.JsonConverter;
import app.json5.JsonHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles AuthorizationResult: "code", "lastFourDigits", "brand" and "cards" as a list of
 * {"cardId"} objects. The card ids are read here, not through the Token converter, which reads
 * "type".
 */
public class AuthorizationResultJsonAdapter extends JsonConverter {

    private final JsonHelper mapper;

    AuthorizationResultJsonAdapter(JsonHelper mapper) {
        super(AuthorizationResult.class);
        this.mapper = mapper;
    }

    @Override
    protected JSONObject encode(Object obj) throws JSONException {
        return toJson((AuthorizationResult) obj);
    }

    @Override
    protected AuthorizationResult decode(JSONObject json) throws JSONException {
        // A missing "cards" array gives an empty list, so the first card id is then null.
        List<Token> cards = new ArrayList<>();
        JSONArray array = json.optJSONArray("cards");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                cards.add(new Token(mapper.readString(array.getJSONObject(i), "cardId")));
            }
        }
        return new AuthorizationResult(
                mapper.readString(json, "code"),
                mapper.readString(json, "lastFourDigits"),
                mapper.readString(json, "brand"),
                cards
        );
    }

    protected JSONObject toJson(AuthorizationResult d) throws JSONException {
        JSONObject json = new JSONObject();

        mapper.writeString(json, "code", d.getCode());
        mapper.writeString(json, "lastFourDigits", d.getLastFourDigits());
        mapper.writeString(json, "brand", d.getBrand());
        JSONArray cards = new JSONArray();
        for (Token card : d.getCards()) {
            JSONObject item = new JSONObject();
            mapper.writeString(item, "cardId", card.getValue());
            cards.put(item);
        }
        json.put("cards", cards);

        return json;
    }
}
