/*
 * Reads and writes one BookingDetails through the shared JsonHelper: Money under "money", FullName
 * under "period", the challenge under "state", and nine strings. decode passes all twelve values
 * positionally to the BookingDetails constructor, and writeBookingDetails writes the same twelve
 * keys, so the constructor, decode and writeBookingDetails must change together.
 */
package app.json;

import app.checkout.BookingDetails;
import app.checkout.Challenge;
import app.checkout.FullName;
import app.json5.JsonConverter;
import app.json5.JsonHelper;
import app.model3.Money;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Converts BookingDetails, one of a 3DS purchase's "transactions", with its challenge nested under
 * "state"; each key is the name of the field it holds.
 */
public class VerificationAdapter extends JsonConverter {
    private final JsonHelper helper;

    VerificationAdapter(JsonHelper jsonHelper) {
        // encode casts to BookingDetails, so only that type may reach it.
        super(BookingDetails.class);
        this.helper = jsonHelper;
    }

    @Override
    protected JSONObject encode(Object details) throws JSONException {
        return writeBookingDetails((BookingDetails) details);
    }

    @Override
    protected BookingDetails decode(JSONObject j) throws JSONException {
        // Nine string arguments sit side by side, so a swap, for instance of "startDate" and
        // "endDate", compiles and silently exchanges the values. Keep this order equal to the
        // constructor's.
        return new BookingDetails(
            (Money) this.helper.getObject(j, "money", Money.class),
            this.helper.getString(j, "code"),
            this.helper.getString(j, "label"),
            this.helper.getString(j, "reference"),
            this.helper.getString(j, "description"),
            (FullName) this.helper.getObject(j, "period", FullName.class),
            (Challenge) this.helper.getObject(j, "state", Challenge.class),
            this.helper.getString(j, "note"),
            this.helper.getString(j, "startDate"),
            this.helper.getString(j, "endDate"),
            this.helper.getString(j, "stateCode"),
            this.helper.getString(j, "ticket")
        );
    }

    protected JSONObject writeBookingDetails(BookingDetails details) throws JSONException {
        JSONObject json = new JSONObject();
        this.helper.putObject(json, "money", details.getMoney());
        this.helper.putString(json, "code", details.getCode());
        this.helper.putString(json, "label", details.getLabel());
        this.helper.putString(json, "reference", details.getReference());
        this.helper.putString(json, "description", details.getDescription());
        this.helper.putObject(json, "period", details.getPeriod());
        this.helper.putObject(json, "state", details.getState());
        this.helper.putString(json, "note", details.getNote());
        // Dates are written as plain strings, just as decode reads them, so this adapter does no
        // date parsing.
        this.helper.putString(json, "startDate", details.getStartDate());
        this.helper.putString(json, "endDate", details.getEndDate());
        this.helper.putString(json, "stateCode", details.getStateCode());
        this.helper.putString(json, "ticket", details.getTicket());
        return json;
    }
}
