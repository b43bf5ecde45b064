/*
 * Converts Banner objects to and from flat JSON with four scalar fields and a nested Money price.
 * The keys pair with Banner getters: id with getTitle, ticketState with getSubtitle, refundable
 * with getPinned, description with getCaption and price with getTarget.
 */
package app.json.adapters;

import app.json5.JsonConverter;
import app.json5.JsonHelper;
import app.model3.Money;
import app.ticket.Banner;
import org.json.JSONException;
import org.json.JSONObject;

public class TicketJsonAdapter extends JsonConverter {

    private final JsonHelper converter;

    TicketJsonAdapter(JsonHelper converter) {
        super(Banner.class);
        this.converter = converter;
    }

    @Override
    protected JSONObject encode(Object object) throws JSONException {
        return toJsonObject((Banner) object);
    }

    @Override
    protected Banner decode(JSONObject json) throws JSONException {
        // Constructor order is id, state, refundable flag, description, price, the same order in
        // which toJsonObject writes these keys.
        Banner ticket = new Banner(
                converter.readString(json, "id"),
                converter.readString(json, "ticketState"),
                converter.readBoolean(json, "refundable"),
                converter.readString(json, "description"),
                converter.readObject(json, "price", Money.class)
        );
        return ticket;
    }

    protected JSONObject toJsonObject(Banner object) throws JSONException {
        JSONObject json = new JSONObject();
        converter.writeString(json, "id", object.getTitle());
        converter.writeString(json, "ticketState", object.getSubtitle());
        // refundable is stored as a JSON boolean taken from getPinned.
        converter.writeBoolean(json, "refundable", object.getPinned());
        converter.writeString(json, "description", object.getCaption());
        converter.writeObject(json, "price", object.getTarget());

        return json;
    }
}
