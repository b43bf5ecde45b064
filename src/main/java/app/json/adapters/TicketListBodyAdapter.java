package app.json.adapters;

import app.json5.JsonHelper;
import app.ticket.ExtendedHolder;
import app.ticket.ItemGroup;
import app.network.BrokerResponse;
import app.serialization.BaseIdAdapter;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter that maps a {@link ExtendedHolder} object to 
 * JSON and vice versa.
 */
public class TicketListBodyAdapter extends BaseIdAdapter {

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
     * @see app.serialization.BaseIdAdapter#serialize(
     *      app.network.BrokerResponse)
     */
    @Override
    protected JSONObject serialize(BrokerResponse object) throws JSONException {
        // The cast selects the ExtendedHolder overload. Without it, the call would resolve to
        // JsonConverter.toJson(Object), which returns a String.
        return toJson((ExtendedHolder) object);
    }

    /* (non-Javadoc)
     * @see app.serialization.BaseIdAdapter#deserialize(
     *      org.json.JSONObject)
     */
    @Override
    protected ExtendedHolder deserialize(JSONObject object) throws JSONException {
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
