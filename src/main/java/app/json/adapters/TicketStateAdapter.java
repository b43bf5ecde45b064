/*
 * Converts a ClockModel ticket to and from its JSONObject, key by key, through the shared
 * JsonHelper. decode builds the ticket from its id and price, then fills every other field with a
 * setter. encode reads the same fields back with getters and writes them under the same keys.
 * Absent values come back as null, except where a default is given, and null values are left out
 * when writing.
 */
package app.json.adapters;

import java.util.ArrayList;

import org.json.JSONObject;

import app.json5.JsonConverter;
import app.json5.JsonHelper;
import app.model3.Money;
import app.ticket.ClockModel;
import app.ticket.ContactInfo;
import app.ticket.Release;
import app.ticket.SessionConfig;
import app.ticket.TicketStatus;
import app.ticket.ValidityPeriod;

/**
 * The ticket file (the ticket object the backend sends in a sync, stored as it came): "id",
 * "price", "ownerId", "productName", "purchaseDate" (kept as startTime), "state", "validityPeriod",
 * "activationDetails", "journey", "features", "usableWindows", "barcodes", and its product's
 * "fareType" (kept as title), "ticketStrapline", "ticketSymbols" and "isSelfServiceRefundEnabled", and
 * "finalisationDate" once the ticket reached its final state.
 */
public class TicketStateAdapter extends JsonConverter {

    private final JsonHelper jsonHelper;

    TicketStateAdapter(JsonHelper jsonHelper) {
        // The base class is registered for ClockModel, and encode casts its argument to
        // ClockModel, so any other type fails there with ClassCastException.
        super(ClockModel.class);
        this.jsonHelper = jsonHelper;
    }

    /**
     * A missing or unknown "state" gives UNKNOWN.
     */
    @Override
    protected ClockModel decode(JSONObject json) {
        // The id and the price are the constructor's arguments. The price is read through the
        // mapper as a nested Money, and is null when the key is absent or does not hold a JSON
        // object.
        ClockModel ticket = new ClockModel(jsonHelper.getString(json, "id"), jsonHelper.getObject(json, "price", Money.class));
        ticket.setOwnerId(jsonHelper.getString(json, "ownerId"));
        ticket.setFormat(jsonHelper.getString(json, "productName"));
        ticket.setStartTime(jsonHelper.getLong(json, "purchaseDate"));
        ticket.setStatus(TicketStatus.fromValue(jsonHelper.getString(json, "state")));
        ticket.setValidity(jsonHelper.getObject(json, "validityPeriod", ValidityPeriod.class));
        ticket.setSession(jsonHelper.getObject(json, "activationDetails", SessionConfig.class));
        ticket.setRelease(jsonHelper.getObject(json, "journey", Release.class));
        // An absent list key, or one that is not an array, gives null. String elements are taken
        // by toString, while the ValidityPeriod and ContactInfo elements below go through the
        // mapper one JSON object at a time.
        ticket.setTags(jsonHelper.getList(json, "features", String.class));
        ticket.setSpans(jsonHelper.getList(json, "usableWindows", ValidityPeriod.class));
        ticket.setBarcodes(jsonHelper.getList(json, "barcodes", ContactInfo.class));
        ticket.setTitle(jsonHelper.getString(json, "fareType"));
        ticket.setTicketStrapline(jsonHelper.getString(json, "ticketStrapline"));
        // Unlike the other lists, ticketSymbols falls back to a new empty list, so this path never
        // sets it to null.
        ticket.setTicketSymbols(jsonHelper.getList(json, "ticketSymbols", String.class, new ArrayList<>()));
        // An absent or null flag becomes false here, not null.
        ticket.setSelfServiceRefundEnabled(
                Boolean.TRUE.equals(jsonHelper.getBoolean(json, "isSelfServiceRefundEnabled")));
        ticket.setFinalisationDate(jsonHelper.getLong(json, "finalisationDate"));
        return ticket;
    }

    /**
     * Writes the keys decode reads.
     */
    @Override
    protected JSONObject encode(Object object) {
        ClockModel ticket = (ClockModel) object;
        JSONObject json = new JSONObject();

        jsonHelper.putString(json, "id", ticket.getKey());
        // The value written under "price" is whatever getOwner returns, serialised through the
        // mapper; decode reads the same key back as Money.
        jsonHelper.putObject(json, "price", ticket.getOwner());
        jsonHelper.putString(json, "ownerId", ticket.getOwnerId());
        jsonHelper.putString(json, "productName", ticket.getFormat());
        jsonHelper.putLong(json, "purchaseDate", ticket.getStartTime());
        // A null status passes null, so no "state" key is written, and decode then reads it as a
        // missing state.
        jsonHelper.putString(json, "state", ticket.getStatus() == null ? null : ticket.getStatus().getName());
        jsonHelper.putObject(json, "validityPeriod", ticket.getValidity());
        jsonHelper.putObject(json, "activationDetails", ticket.getSession());
        jsonHelper.putObject(json, "journey", ticket.getRelease());
        jsonHelper.putList(json, "features", ticket.getTags());
        jsonHelper.putList(json, "usableWindows", ticket.getSpans());
        jsonHelper.putList(json, "barcodes", ticket.getBarcodes());
        jsonHelper.putString(json, "fareType", ticket.getTitle());
        jsonHelper.putString(json, "ticketStrapline", ticket.getTicketStrapline());
        jsonHelper.putList(json, "ticketSymbols", ticket.getTicketSymbols());
        jsonHelper.putBoolean(json, "isSelfServiceRefundEnabled", ticket.isSelfServiceRefundEnabled());
        jsonHelper.putLong(json, "finalisationDate", ticket.getFinalisationDate());
        return json;
    }
}
