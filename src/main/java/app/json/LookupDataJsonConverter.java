/*
 * Converts ItemCollection to and from a JSON object holding one "lookupData" list of Itinerary
 * items, through JsonHelper. It extends BaseIdAdapter, so serialize takes a BrokerResponse and
 * casts it, and any other subtype raises ClassCastException.
 */
package app.json;

import java.util.Collections;

import app.checkout.Itinerary;
import app.checkout.ItemCollection;
import app.json5.JsonHelper;
import app.network.BrokerResponse;
import app.serialization.BaseIdAdapter;

import org.json.JSONException;
import org.json.JSONObject;

public class LookupDataJsonConverter extends BaseIdAdapter {
    private final JsonHelper helper;

    LookupDataJsonConverter(JsonHelper jsonHelper) {
        super(jsonHelper, ItemCollection.class);
        this.helper = jsonHelper;
    }

    @Override
    public JSONObject serialize(BrokerResponse data) throws JSONException {
        return writeLookupData((ItemCollection) data);
    }

    @Override
    public ItemCollection deserialize(JSONObject j) throws JSONException {
        // The default passed is Collections.EMPTY_LIST, a shared immutable list. If that default
        // is used, code that adds to the collection's items throws UnsupportedOperationException.
        return new ItemCollection(this.helper.getListOrDefault(j, "lookupData", Itinerary.class, Collections.EMPTY_LIST));
    }

    public JSONObject writeLookupData(ItemCollection lookupData) throws JSONException {
        JSONObject json = new JSONObject();
        this.helper.putList(json, "lookupData", lookupData.getItems());
        return json;
    }
}
