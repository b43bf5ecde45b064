/*
 * Reads and writes an ItemList of TicketRecord entries as a bare JSON array, going through a
 * one-key object under "root".
 */
package app.json3;

import org.json.JSONException;
import org.json.JSONObject;

import app.collections.ItemList;
import app.json5.JsonConverter;
import app.json5.JsonHelper;
import app.tickets.TicketRecord;

public class RootListAdapter extends JsonConverter {
    private final JsonHelper mapper;

    RootListAdapter(JsonHelper mapper) {
        super(ItemList.class);
        this.mapper = mapper;
    }

    @Override
    public String toJson(Object o) throws JSONException {
        return encodeToString((ItemList) o);
    }

    @Override
    protected JSONObject encode(Object o) throws JSONException {
        return toJsonObject((ItemList) o);
    }

    @Override
    public ItemList fromJson(String s) throws JSONException {
        // The bare array is wrapped under a "root" key so it can be read as an object.
        return decode(new JSONObject("{ root : " + s + " }"));
    }

    public String encodeToString(ItemList o) throws JSONException {
        // Builds the wrapped object, then returns only the array, so the output has no "root"
        // wrapper. getJSONArray throws JSONException if the value under "root" is not an array.
        return toJsonObject(o).getJSONArray("root").toString();
    }

    @Override
    protected ItemList decode(JSONObject j) throws JSONException {
        // Elements are read as TicketRecord, the type that TimestampedIdAdapter is built for.
        return new ItemList(mapper.getList(j, "root", TicketRecord.class));
    }

    protected JSONObject toJsonObject(ItemList o) throws JSONException {
        JSONObject j = new JSONObject();
        mapper.putList(j, "root", o);
        return j;
    }

}
