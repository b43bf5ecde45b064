package app.json.adapters;

import app.json5.JsonConverter;
import app.json5.JsonHelper;
import app.ticket.ItemGroup;
import app.ticket.SyncRecord;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter that maps a {@link ItemGroup} object to 
 * JSON and vice versa.
 */
public class TicketListAdapter extends JsonConverter {

    // DI
    private final JsonHelper converter;

    /**
     * Constructor 
     * 
     * @param converter     the converter
     */
    TicketListAdapter(JsonHelper converter) {
        super(ItemGroup.class);
        this.converter = converter;
    }

    /* (non-Javadoc)
     * @see app.json5.JsonConverter#encode(java.lang.Object)
     */
    @Override
    protected JSONObject encode(Object object) throws JSONException {
        // Only ItemGroup instances may arrive here; any other type throws ClassCastException.
        return toJson((ItemGroup) object);
    }

    /* (non-Javadoc)
     * @see app.json5.JsonConverter#decode(
     *      org.json.JSONObject)
     */
    @Override
    protected ItemGroup decode(JSONObject object) throws JSONException {
        final ItemGroup ret = new ItemGroup();

        // Elements are read as SyncRecord, the type ProductActivationAdapter maps. That adapter
        // keeps each element's full JSON.
        ret.setEntries(converter.getList(object, 
            "ticketList", SyncRecord.class
        ));
        // The key spelling "ticketToDeletedIds" must match toJson exactly, since JSON keys are
        // compared character for character.
        ret.setExtras(converter.getList(object, 
            "ticketToDeletedIds", String.class
        ));
        ret.setLabel(converter.getString(object, "status"));

        return ret;
    }

    /**
     * Map the {@link ItemGroup} object to a JSON object.
     * 
     * @param obj           the {@link ItemGroup} object
     * @return         the JSON object
     * @throws JSONException    if the argument is invalid
     */
    protected JSONObject toJson(final ItemGroup obj) throws JSONException {
        final JSONObject data = new JSONObject();

        // Keys mirror decode: entries, extras and label pair with "ticketList",
        // "ticketToDeletedIds" and "status".
        converter.putList(data, "ticketList", obj.getEntries());
        converter.putList(data, "ticketToDeletedIds", obj.getExtras());
        converter.putString(data, "status", obj.getLabel());

        return data;
    }
}
