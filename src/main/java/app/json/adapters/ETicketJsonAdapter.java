/*
 * Converts an Annotated object to and from JSON holding one string under "eTicketNumber", which
 * maps to the object's description. Unlike the JsonConverter adapters, it extends BaseJsonAdapter
 * and passes the helper to that superclass as well as keeping its own reference.
 */
package app.json.adapters;

import app.json5.JsonHelper;
import app.network.BaseItem;
import app.serialization.BaseJsonAdapter;
import app.ticket.Annotated;
import org.json.JSONObject;

public class ETicketJsonAdapter extends BaseJsonAdapter {

    private final JsonHelper converter;
    /**
     * The one key shared by deserialize and toJsonObject.
     */
    private static String ticketNumberKey = "eTicketNumber";

    ETicketJsonAdapter(JsonHelper converter) {
        super(converter, Annotated.class);
        this.converter = converter;
    }

    @Override
    protected JSONObject serialize(BaseItem object) {
        return toJsonObject((Annotated) object);
    }

    @Override
    protected Annotated deserialize(JSONObject json) {
        Annotated eTicket = new Annotated();
        eTicket.setDescription(converter.readString(json, ticketNumberKey));
        return eTicket;
    }

    protected JSONObject toJsonObject(Annotated object) {
        JSONObject json = new JSONObject();
        converter.writeString(json, ticketNumberKey, object.getDescription());

        return json;
    }
}
