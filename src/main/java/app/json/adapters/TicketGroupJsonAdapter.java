/*
 * Converts Trip objects to and from JSON with ten keys, each paired with a Trip accessor, for
 * example groupId with getCode, tickets with getLegs and productId with getPriority. Banner and
 * Adjustment lists and Money values are read and written through the shared helper with their
 * classes. Banner is the type TicketJsonAdapter converts, and Trip itself is the element type
 * PurchaseJsonAdapter reads under refundGroups.
 */
package app.json.adapters;

import app.json5.JsonConverter;
import app.json5.JsonHelper;
import app.model3.Adjustment;
import app.model3.Money;
import app.ticket.Banner;
import app.ticket.Trip;
import org.json.JSONException;
import org.json.JSONObject;

public class TicketGroupJsonAdapter extends JsonConverter {

    private final JsonHelper converter;

    TicketGroupJsonAdapter(JsonHelper converter) {
        super(Trip.class);
        this.converter = converter;
    }

    @Override
    protected JSONObject encode(Object object) throws JSONException {
        return toJsonObject((Trip) object);
    }

    @Override
    protected Trip decode(JSONObject json) throws JSONException {
        // Ten positional arguments. The two Money values, price and refundable value, sit third
        // and fifth with the adjustments list between them, so reordering here means reordering
        // Trip's constructor too.
        Trip tripGroup = new Trip(
                converter.readString(json, "groupId"),
                converter.readList(json, "tickets", Banner.class),
                converter.readObject(json, "purchasePrice", Money.class),
                converter.readList(json, "adjustments", Adjustment.class),
                converter.readObject(json, "refundableValue", Money.class),
                converter.readString(json, "subBrandId"),
                converter.readString(json, "externalProductReference"),
                converter.readInteger(json, "productId"),
                converter.readString(json, "purchaseChannel"),
                converter.readString(json, "purchasePartner")
        );
        return tripGroup;
    }

    protected JSONObject toJsonObject(Trip object) throws JSONException {
        JSONObject json = new JSONObject();
        converter.writeString(json, "groupId", object.getCode());
        converter.writeList(json, "tickets", object.getLegs());
        converter.writeObject(json, "purchasePrice", object.getStart());
        converter.writeList(json, "adjustments", object.getWaypoints());
        converter.writeObject(json, "refundableValue", object.getEnd());
        converter.writeString(json, "subBrandId", object.getTitle());
        converter.writeString(json, "externalProductReference", object.getSummary());
        // productId is the only integer field, read with readInteger and written from getPriority.
        converter.writeInteger(json, "productId", object.getPriority());
        converter.writeString(json, "purchaseChannel", object.getRemark());
        converter.writeString(json, "purchasePartner", object.getOwner());

        return json;
    }
}
