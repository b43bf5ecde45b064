/*
 * Reads and writes one Itinerary through the shared JsonHelper: twenty-three fields, made up of
 * two booleans, seven string lists, six strings, five numbers and three nested objects (two
 * HelpText, one Money). decode hands them positionally to the Itinerary constructor, and
 * writeItinerary writes the same keys, so adding a field means changing the constructor, decode
 * and writeItinerary in step.
 */
package app.json;

import app.checkout.Itinerary;
import app.help.HelpText;
import app.json5.JsonConverter;
import app.json5.JsonHelper;
import app.model3.Money;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Converts Itinerary, one product of a lookup's "lookupData"; each key is the name of the field it
 * holds. The lists hold strings.
 */
public class FilterAdapter extends JsonConverter {
    private final JsonHelper helper;

    FilterAdapter(JsonHelper jsonHelper) {
        // encode casts to Itinerary, so only Itinerary instances may reach it.
        super(Itinerary.class);
        this.helper = jsonHelper;
    }

    @Override
    protected JSONObject encode(Object itinerary) throws JSONException {
        return writeItinerary((Itinerary) itinerary);
    }

    @Override
    protected Itinerary decode(JSONObject j) throws JSONException {
        // Many neighbouring arguments share a type (strings, numbers, string lists), so a swap
        // made by mistake still compiles. This order must match the Itinerary constructor exactly.
        return new Itinerary(
            Boolean.TRUE.equals(this.helper.getBoolean(j, "enabled")),
            this.helper.getList(j, "segments", String.class),
            this.helper.getString(j, "summary"),
            this.helper.getString(j, "title"),
            (HelpText) this.helper.getObject(j, "origin", HelpText.class),
            this.helper.getNumber(j, "count"),
            this.helper.getString(j, "name"),
            this.helper.getNumber(j, "duration"),
            this.helper.getString(j, "destination"),
            (Money) this.helper.getObject(j, "amount", Money.class),
            (HelpText) this.helper.getObject(j, "target", HelpText.class),
            this.helper.getList(j, "stops", String.class),
            this.helper.getNumber(j, "capacity"),
            this.helper.getString(j, "comment"),
            this.helper.getNumber(j, "rating"),
            this.helper.getNumber(j, "sequence"),
            this.helper.getList(j, "legs", String.class),
            this.helper.getString(j, "ref"),
            this.helper.getList(j, "extras", String.class),
            this.helper.getList(j, "fees", String.class),
            Boolean.TRUE.equals(this.helper.getBoolean(j, "refundable")),
            this.helper.getList(j, "tickets", String.class),
            this.helper.getList(j, "routes", String.class)
        );
    }

    /**
     * Writes the same twenty-three keys that decode reads, so a written Itinerary decodes back to
     * the same field values, provided each nested type round-trips as well.
     */
    protected JSONObject writeItinerary(Itinerary itinerary) throws JSONException {
        JSONObject json = new JSONObject();
        // The read side maps a null flag to false, so a false flag and an absent one decode the
        // same way.
        this.helper.putBoolean(json, "enabled", itinerary.isEnabled());
        this.helper.putList(json, "segments", itinerary.getSegments());
        this.helper.putString(json, "summary", itinerary.getSummary());
        this.helper.putString(json, "title", itinerary.getTitle());
        this.helper.putObject(json, "origin", itinerary.getOrigin());
        this.helper.putNumber(json, "count", itinerary.getCount());
        this.helper.putString(json, "name", itinerary.getName());
        this.helper.putNumber(json, "duration", itinerary.getDuration());
        this.helper.putString(json, "destination", itinerary.getDestination());
        this.helper.putObject(json, "amount", itinerary.getAmount());
        this.helper.putObject(json, "target", itinerary.getTarget());
        this.helper.putList(json, "stops", itinerary.getStops());
        this.helper.putNumber(json, "capacity", itinerary.getCapacity());
        this.helper.putString(json, "comment", itinerary.getComment());
        this.helper.putNumber(json, "rating", itinerary.getRating());
        this.helper.putNumber(json, "sequence", itinerary.getSequence());
        this.helper.putList(json, "legs", itinerary.getLegs());
        this.helper.putString(json, "ref", itinerary.getRef());
        this.helper.putList(json, "extras", itinerary.getExtras());
        this.helper.putList(json, "fees", itinerary.getFees());
        this.helper.putBoolean(json, "refundable", itinerary.isRefundable());
        this.helper.putList(json, "tickets", itinerary.getTickets());
        this.helper.putList(json, "routes", itinerary.getRoutes());
        return json;
    }
}
