package app.json.adapters;

import app.json5.JsonConverter;
import app.json5.JsonHelper;
import app.ticket.ItemList;
import app.ticket.ListGroup;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter that maps a {@link ItemList} 
 * object to JSON and vice versa.
 */
public class TicketSyncDataAdapter extends JsonConverter {
    
    // DI
    private final JsonHelper converter;

    /**
     * Constructor
     * 
     * @param converter     the converter
     */
    TicketSyncDataAdapter(JsonHelper converter) {
        // encode casts to ItemList, so this converter must only receive ItemList instances; any
        // other type throws ClassCastException.
        super(ItemList.class);
        this.converter = converter;
    }

    /**
     * Map the incoming object to JSON.
     * 
     * @param object        the {@link ItemList}
     * @return              the JSON object
     * @throws JSONException    if the argument is invalid
     */
    @Override
    protected JSONObject encode(Object object) throws JSONException {
        return toJson((ItemList) object);
    }

    /**
     * Map the JSON object to a {@link ItemList} object.
     * 
     * @param object            the JSON object
     * @return             the {@link ItemList} object
     * @throws JSONException    if the argument is invalid
     */
    @Override
    protected ItemList decode(JSONObject object) throws JSONException {
        final ItemList ret = new ItemList();

        // Each element of "ticketSyncData" is read as a ListGroup, the type
        // TicketActivationAdapter maps.
        ret.setValues(converter.getList(object, "ticketSyncData", ListGroup.class));

        return ret;
    }

    /**
     * Map the {@link ItemList} object to a JSON object.
     * 
     * @param obj           the {@link ItemList} object
     * @return         the JSON object
     * @throws JSONException    if the argument is invalid
     */
    protected JSONObject toJson(final ItemList obj) throws JSONException {
        final JSONObject data = new JSONObject();

        // This key must stay identical to the one decode reads; renaming it on one side only
        // breaks the round trip.
        converter.putList(data, "ticketSyncData", obj.getValues());

        return data;
    }
}
