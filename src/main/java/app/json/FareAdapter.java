/*
 * Reads and writes one Booking through the shared JsonHelper, with Money nested under "money",
 * FullName under "period" and the other five fields as strings. decode passes the seven values
 * positionally to the Booking constructor, and writeBooking writes the same seven keys, so both
 * methods must change together with that constructor.
 */
package app.json;

import app.checkout.Booking;
import app.checkout.FullName;
import app.json5.JsonConverter;
import app.json5.JsonHelper;
import app.model3.Money;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Converts Booking, one of a purchase result's "paymentReferences"; each key is the name of the
 * field it holds.
 */
public class FareAdapter extends JsonConverter {
    private final JsonHelper helper;

    /**
     * The constructor is package-private, so instances can be made only from within app.json.
     */
    FareAdapter(JsonHelper jsonHelper) {
        super(Booking.class);
        this.helper = jsonHelper;
    }

    @Override
    protected JSONObject encode(Object booking) throws JSONException {
        return writeBooking((Booking) booking);
    }

    @Override
    protected Booking decode(JSONObject j) throws JSONException {
        // The argument order is money, code, period, label, reference, status, note. Five of these
        // are strings side by side, so swapping two of them still compiles while exchanging their
        // values.
        return new Booking(
            (Money) this.helper.getObject(j, "money", Money.class),
            this.helper.getString(j, "code"),
            (FullName) this.helper.getObject(j, "period", FullName.class),
            this.helper.getString(j, "label"),
            this.helper.getString(j, "reference"),
            this.helper.getString(j, "status"),
            this.helper.getString(j, "note")
        );
    }

    /**
     * Writes the seven fields under exactly the keys decode reads, so a written Booking reads back
     * field for field.
     */
    protected JSONObject writeBooking(Booking booking) throws JSONException {
        JSONObject json = new JSONObject();
        this.helper.putObject(json, "money", booking.getMoney());
        this.helper.putString(json, "code", booking.getCode());
        this.helper.putObject(json, "period", booking.getPeriod());
        this.helper.putString(json, "label", booking.getLabel());
        this.helper.putString(json, "reference", booking.getReference());
        this.helper.putString(json, "status", booking.getStatus());
        this.helper.putString(json, "note", booking.getNote());
        return json;
    }
}
