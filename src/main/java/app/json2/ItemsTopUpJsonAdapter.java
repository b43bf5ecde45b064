/*
 * Converts ItemsTopUp to and from JSON, handing list and nested-object work to JsonHelper.
 */
package app.json2;

import app.checkout.SessionConfig;

import org.json.JSONException;
import org.json.JSONObject;

import app.json5.JsonConverter;
import app.json5.JsonHelper;
import app.purchase.ItemsTopUp;
import app.model.PotsInfo;

/**
 * Maps ItemsTopUp to JSON. "items" holds a list of SessionConfig and "topupInfo" holds a nested
 * PotsInfo object.
 */
public class ItemsTopUpJsonAdapter extends JsonConverter {

    private final JsonHelper mapper;

    ItemsTopUpJsonAdapter(JsonHelper mapper) {
        super(ItemsTopUp.class);
        this.mapper = mapper;
    }

    @Override
    protected JSONObject encode(Object obj) throws JSONException {
        // Casts to ItemsTopUp, the class registered in the constructor; other types throw
        // ClassCastException.
        return toJson((ItemsTopUp) obj);
    }

    @Override
    protected ItemsTopUp decode(JSONObject json) throws JSONException {
        // readList is given the element class SessionConfig explicitly. Both keys must match those
        // written in toJson.
        return new ItemsTopUp(
                mapper.readList(json, "items", SessionConfig.class),
                (PotsInfo) mapper.readObject(json, "topupInfo", PotsInfo.class)
        );
    }

    protected JSONObject toJson(ItemsTopUp d) throws JSONException {
        JSONObject json = new JSONObject();

        mapper.writeList(json, "items", d.getItems());
        mapper.writeObject(json, "topupInfo", d.getTopupInfo());

        return json;
    }
}
