/*
 * Converts Route objects to and from JSON with nine keys, each paired with a Route accessor. For
 * example, purchaseId pairs with getCode, purchasePrice with getOrigin, refundAmount with
 * getDestination and isFullRefunded with getExpress. Money values and the Trip and Adjustment
 * lists go through the shared helper together with their classes, so the helper knows what to
 * build when reading them.
 */
package app.json.adapters;

import app.json5.JsonConverter;
import app.json5.JsonHelper;
import app.model3.Adjustment;
import app.model3.Money;
import app.ticket.Route;
import app.ticket.Trip;
import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseJsonAdapter extends JsonConverter {

    private final JsonHelper converter;

    PurchaseJsonAdapter(JsonHelper converter) {
        super(Route.class);
        this.converter = converter;
    }

    @Override
    protected JSONObject encode(Object object) throws JSONException {
        return toJsonObject((Route) object);
    }

    @Override
    protected Route decode(JSONObject json) throws JSONException {
        // Nine constructor arguments in fixed order, which must match Route's constructor.
        // toJsonObject writes the same nine keys, so a renamed key must change in both methods.
        Route route = new Route(converter.readString(json, "purchaseId"),
                converter.readObject(json, "purchasePrice", Money.class),
                converter.readObject(json, "refundAmount", Money.class),
                converter.readBoolean(json, "isFullRefunded"),
                converter.readString(json, "userId"),
                converter.readList(json, "refundGroups", Trip.class),
                converter.readList(json, "adjustments", Adjustment.class),
                converter.readString(json, "purchaseChannel"),
                converter.readString(json, "purchasePartner"));
        return route;
    }

    protected JSONObject toJsonObject(Route object) throws JSONException {
        JSONObject json = new JSONObject();
        converter.writeString(json, "purchaseId", object.getCode());
        converter.writeObject(json, "purchasePrice", object.getOrigin());
        converter.writeObject(json, "refundAmount", object.getDestination());
        converter.writeBoolean(json, "isFullRefunded", object.getExpress());
        converter.writeString(json, "userId", object.getNotes());
        // refundGroups carries the stops list, whose elements decode reads as Trip, the type
        // TicketGroupJsonAdapter handles.
        converter.writeList(json, "refundGroups", object.getStops());
        converter.writeList(json, "adjustments", object.getLines());
        converter.writeString(json, "purchaseChannel", object.getLabel());
        converter.writeString(json, "purchasePartner", object.getTag());

        return json;
    }
}
