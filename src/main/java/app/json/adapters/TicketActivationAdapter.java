package app.json.adapters;

import app.json5.JsonConverter;
import app.json5.JsonHelper;
import app.ticket.Activation;
import app.ticket.ListGroup;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter that maps a {@link ListGroup} 
 * object to JSON and vice versa.
 */
public class TicketActivationAdapter extends JsonConverter {

    // DI
    private final JsonHelper converter;

    /**
     * Constructor
     * 
     * @param converter     the converter
     */
    TicketActivationAdapter(JsonHelper converter) {
        // The class passed up here must match the cast in encode; a different class would make
        // encode throw ClassCastException.
        super(ListGroup.class);
        this.converter = converter;
    }

    /**
     * Map the incoming object to JSON.
     * 
     * @param object        the {@link ListGroup}
     * @return              the JSON object
     * @throws JSONException    if the argument is invalid
     */
    @Override
    protected JSONObject encode(Object object) throws JSONException {
        return toJson((ListGroup) object);
    }

    /**
     * Map the JSON object to a {@link ListGroup} object.
     * 
     * @param object            the JSON object
     * @return             the {@link ListGroup} object
     * @throws JSONException    if the argument is invalid
     */
    @Override
    protected ListGroup decode(JSONObject object) throws JSONException {
        // The constructor takes its arguments by position: activation starts as Longs,
        // activations, ticket number, state, then uses. Ticket number and state are both strings,
        // so swapping them still compiles but exchanges the values.
        return new ListGroup(
            converter.getList(object, "activationStarts", Long.class),
            converter.getList(object, "activations", Activation.class),
            converter.getString(object, "eTicketNumber"),
            converter.getString(object, "state"),
            converter.getInteger(object, "uses")
        );
    }

    /**
     * Map the {@link ListGroup} object to a JSON object.
     * 
     * @param obj           the {@link ListGroup} object
     * @return         the JSON object
     * @throws JSONException    if the argument is invalid
     */
    protected JSONObject toJson(final ListGroup obj) throws JSONException {
        final JSONObject data = new JSONObject();

        // These keys must match the ones decode reads, or an encoded value will not decode back
        // into the same field.
        converter.putList(data, "activationStarts", obj.getItems());
        converter.putList(data, "activations", obj.getExtras());
        converter.putString(data, "eTicketNumber", obj.getName());
        converter.putString(data, "state", obj.getSubtitle());
        converter.putInteger(data, "uses", obj.getCount());    

        return data;
    }
}
