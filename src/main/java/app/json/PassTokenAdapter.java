/*
 * Maps a PassToken to and from JSON with a "tokenId" string and a "passes" list of
 * ProductSelection. Both directions use the same key names, so a written object reads back into a
 * token of the same shape.
 */
package app.json;

import app.json5.JsonConverter;
import app.json5.JsonHelper;

import org.json.JSONException;
import org.json.JSONObject;

import app.pass.PassToken;
import app.pass.ProductSelection;

public class PassTokenAdapter extends JsonConverter {

    private final JsonHelper json;

    PassTokenAdapter(JsonHelper json) {
        super(PassToken.class);
        this.json = json;
    }

    @Override
    protected JSONObject encode(Object input) throws JSONException {
        return toJson((PassToken) input);
    }

    @Override
    protected PassToken decode(JSONObject input) throws JSONException {
        // Arguments follow the PassToken constructor order: token id first, then the passes list.
        return new PassToken(
                json.readString(input, "tokenId"),
                json.readList(input, "passes", ProductSelection.class)
        );
    }

    protected JSONObject toJson(PassToken input) throws JSONException {
        final JSONObject object = new JSONObject();
        json.writeString(object, "tokenId", input.getTokenId());
        json.writeList(object, "passes", input.getPasses());
        return object;
    }
}
