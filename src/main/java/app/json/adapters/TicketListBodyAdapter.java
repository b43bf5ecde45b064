package app.json.adapters;

import app.json5.JsonHelper;
import app.ticket.ExtendedHolder;
import app.ticket.ItemGroup;
import jsonbase.BaseHolderAdapter;
import basemodel.BaseHolder;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter that maps a {@link ExtendedHolder} object to 
 * JSON and vice versa.
 */
public class TicketListBodyAdapter extends BaseHolderAdapter {

    // DI
    private final JsonHelper converter;

    /**
     * Constructor
     * 
     * @param converter    the converter
     */
    TicketListBodyAdapter(JsonHelper converter) {
        // The base adapter receives the converter as well; this class keeps its own reference for
        // decode and toJson.
        super(converter, ExtendedHolder.class);
        this.converter = converter;
    }

    /* (non-Javadoc)
     * @see jsonbase.BaseHolderAdapter#toJson(
     *      basemodel.BaseHolder)
     */
    @Override
    protected JSONObject toJson(BaseHolder object) throws JSONException {
        // The cast selects the ExtendedHolder overload. Without it, this method would call itself
        // endlessly.
        return toJson((ExtendedHolder) object);
    }

    /* (non-Javadoc)
     * @see jsonbase.BaseHolderAdapter#decode(
     *      org.json.JSONObject)
     */
    @Override
    protected ExtendedHolder decode(JSONObject object) throws JSONException {
        final ExtendedHolder ret = new ExtendedHolder();

        // "body" is read as an ItemGroup, the type TicketListAdapter maps.
        ret.setHolder(converter.getObject(object, 
            "body", ItemGroup.class
        ));

        return ret;
    }

    /**
     * Map the {@link ExtendedHolder} object to a JSON object.
     * 
     * @param obj           the {@link ExtendedHolder} object
     * @return         the JSON object
     * @throws JSONException    if the argument is invalid
     */
    protected JSONObject toJson(final ExtendedHolder obj) throws JSONException {
        final JSONObject data = new JSONObject();

        // Uses the same "body" key that decode reads.
        converter.putObject(data, "body", obj.getHolder());

        return data;
    }
}
