/*
 * Builds the ticket screen's JSON from RideDetails in one pass and has no reverse path, because
 * decode throws. Scalar fields go straight through JsonHelper, and the AccessWindow becomes a
 * nested activationSummary with an optional source object. The stations and the profile are put
 * directly on the JSONObject, where org.json drops a key whose value is null.
 */
package app.serialization2;

import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.json5.JsonConverter;
import app.json5.JsonHelper;
import app.model3.AccessWindow;
import app.model3.RideDetails;
import app.station.json.StationJsonKt;
import app.station.model.Station;

/**
 * Writes a ticket's details (app.tickets.TicketMapper) for the ticket screen
 * (TicketDetailsBuilder). Keys name what app.tickets.TicketMapper puts in each field; fields it
 * leaves empty keep their own names. Dates are epoch milliseconds, stations go through
 * StationJsonKt, the price and composite product through their converters. Nothing reads these
 * details back from JSON.
 */
public class RideDetailsConverter extends JsonConverter {

    private final JsonHelper jsonHelper;

    RideDetailsConverter(JsonHelper jsonHelper) {
        super(RideDetails.class);
        this.jsonHelper = jsonHelper;
    }

    /**
     * A null Date maps to null rather than 0, so an absent date never turns into the epoch.
     */
    private static Long millis(Date date) {
        return date == null ? null : date.getTime();
    }

    /**
     * A null input gives null output, so the optional pickup and dropoff can be passed without a
     * check.
     */
    private static JSONObject station(Station station) {
        return station == null ? null : StationJsonKt.stationToJson(station);
    }

    @Override
    protected Object decode(JSONObject json) {
        throw new UnsupportedOperationException("RideDetails is only written to JSON");
    }

    @Override
    protected JSONObject encode(Object object) throws JSONException {
        RideDetails details = (RideDetails) object;
        JSONObject json = new JSONObject();

        jsonHelper.putString(json, "ticketId", details.getRideId());
        // These two keys pair with the start and end times as shown. The getter names and the keys
        // must be kept in step whenever either side changes.
        jsonHelper.putLong(json, "finalisationDate", millis(details.getStartTime()));
        jsonHelper.putLong(json, "purchaseDate", millis(details.getEndTime()));
        jsonHelper.putString(json, "productName", details.getTitle());
        jsonHelper.putString(json, "description", details.getDescription());
        jsonHelper.putString(json, "city", details.getCityName());
        jsonHelper.putString(json, "state", details.getStatus());
        jsonHelper.putList(json, "features", details.getTags());
        jsonHelper.putString(json, "type", details.getType());
        jsonHelper.putInteger(json, "count", details.getCount());
        jsonHelper.putLong(json, "validFrom", millis(details.getUpdatedAt()));
        jsonHelper.putLong(json, "validTo", millis(details.getEndDate()));
        jsonHelper.putString(json, "zone", details.getZone());
        jsonHelper.putLong(json, "expiryDate", millis(details.getExpiry()));
        // The window is optional; without it, the activationSummary key is never added.
        AccessWindow window = details.getWindow();
        if (window != null) {
            JSONObject summary = new JSONObject();
            jsonHelper.putInteger(summary, "minDays", window.getMinDays());
            // maxActivations is filled from getMaxDays and activationsUsed from getCount.
            // activationEnd and activationStart come from the window's expiry and start dates.
            jsonHelper.putInteger(summary, "maxActivations", window.getMaxDays());
            jsonHelper.putInteger(summary, "activationsUsed", window.getCount());
            jsonHelper.putLong(summary, "activationEnd", millis(window.getExpiryDate()));
            jsonHelper.putLong(summary, "activationStart", millis(window.getStartDate()));
            // source is nested only when the window has one, so a window without it yields a
            // summary with no source key.
            if (window.getSource() != null) {
                JSONObject source = new JSONObject();
                jsonHelper.putString(source, "title", window.getSource().getTitle());
                jsonHelper.putString(source, "body", window.getSource().getBody());
                summary.put("source", source);
            }
            jsonHelper.putBoolean(summary, "isEligibleForImplicitActivation", window.isEnabled());
            json.put("activationSummary", summary);
        }
        // origin and destination use plain put, so a null station removes that key instead of
        // writing a null value.
        json.put("origin", station(details.getPickup()));
        JSONArray viaStations = new JSONArray();
        // getHistory must not be null, and every element must be a Station because each one is
        // cast before conversion. The list order is kept in viaStations.
        for (Object via : details.getHistory()) {
            viaStations.put(station((Station) via));
        }
        json.put("viaStations", viaStations);
        json.put("destination", station(details.getDropoff()));
        // The fare goes under compositeProduct and the driver value under price, both as nested
        // objects through putObject. formattedPrice takes the vehicle string.
        jsonHelper.putObject(json, "compositeProduct", details.getFare());
        jsonHelper.putObject(json, "price", details.getDriver());
        jsonHelper.putString(json, "formattedPrice", details.getVehicle());
        jsonHelper.putList(json, "photos", details.getPhotos());
        jsonHelper.putBoolean(json, "isSelfServiceRefundEnabled", details.isSelfServiceRefundEnabled());
        jsonHelper.putList(json, "extras", details.getExtras());
        jsonHelper.putString(json, "ticketStrapline", details.getNotesText());
        jsonHelper.putString(json, "author", details.getAuthor());
        // getCity reads label and getLabel reads rating.
        jsonHelper.putString(json, "label", details.getCity());
        // The mode's enum constant name is written, and a null mode is passed on as null.
        jsonHelper.putString(json, "mode", details.getMode() == null ? null : details.getMode().name());
        jsonHelper.putInteger(json, "rating", details.getLabel());
        jsonHelper.putList(json, "route", details.getRoute());
        jsonHelper.putList(json, "stopsList", details.getStopsList());
        jsonHelper.putBoolean(json, "isPaid", details.isPaid());
        jsonHelper.putList(json, "events", details.getEvents());
        jsonHelper.putString(json, "region", details.getRegion());
        jsonHelper.putString(json, "code", details.getCode());
        // RideProfile has no fields yet, so the usage period is written as an empty object.
        json.put("profile", details.getProfile() == null ? null : new JSONObject());
        jsonHelper.putList(json, "settings", details.getSettings());
        return json;
    }
}
