package app.json.adapters;

import app.json5.JsonHelper;
import app.ticket.ExtendedItem;
import app.ticket.ItemList;
import app.network.BaseItem;
import app.serialization.BaseJsonAdapter;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter that maps a {@link ExtendedItem} 
 * object to JSON and vice versa.
 */
public class TicketSyncBodyAdapter extends BaseJsonAdapter {

    // DI
    private final JsonHelper converter;

    /**
     * Constructor
     * 
     * @param converter     the converter
     */
    TicketSyncBodyAdapter(JsonHelper converter) {
        // The base adapter is given the converter too; this class keeps its own reference for
        // decode and toJson.
        super(converter, ExtendedItem.class);
        this.converter = converter;
    }

    /* (non-Javadoc)
     * @see app.serialization.BaseJsonAdapter#serialize(
     *      app.network.BaseItem)
     */
    @Override
    protected JSONObject serialize(BaseItem object) throws JSONException {
        // The cast picks the ExtendedItem overload. Without it, the call would resolve to
        // JsonConverter.toJson(Object), which returns a String.
        return toJson((ExtendedItem) object);
    }

    /**
     * Map the JSON object to a {@link ExtendedItem} object.
     * 
     * @param object            the JSON object
     * @return             the {@link ExtendedItem} object
     * @throws JSONException    if the argument is invalid
     */
    @Override
    protected ExtendedItem deserialize(JSONObject object) throws JSONException {
        final ExtendedItem ret = new ExtendedItem();

        // The payload sits under "body" and is read as an ItemList, the type TicketSyncDataAdapter
        // maps.
        ret.setItemList(converter.getObject(object, 
            "body", ItemList.class
        ));

        return ret;
    }

    /**
     * Map the {@link ExtendedItem} object to a JSON object.
     * 
     * @param obj           the {@link ExtendedItem} object
     * @return         the JSON object
     * @throws JSONException    if the argument is invalid
     */
    protected JSONObject toJson(final ExtendedItem obj) throws JSONException {
        final JSONObject data = new JSONObject();

        // Writes the same "body" key that decode reads.
        converter.putObject(data, "body", obj.getItemList());

        return data;
    }
}
