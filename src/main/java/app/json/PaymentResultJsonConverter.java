/*
 * Converts Contact to and from a JSON object of four strings and two lists, through JsonHelper.
 * Each getter in writePaymentResult feeds one key. decode reads the same six keys and passes them
 * to the Contact constructor by position: error, outcome, paymentReferences, purchaseId,
 * requestReference, etickets.
 */
package app.json;

import app.checkout.Booking;
import app.checkout.Contact;
import app.json5.JsonConverter;
import app.json5.JsonHelper;
import app.ticket.SyncRecord;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentResultJsonConverter extends JsonConverter {
    private final JsonHelper helper;

    PaymentResultJsonConverter(JsonHelper jsonHelper) {
        super(Contact.class);
        this.helper = jsonHelper;
    }

    @Override
    protected JSONObject encode(Object paymentResult) throws JSONException {
        return writePaymentResult((Contact) paymentResult);
    }

    @Override
    protected Contact decode(JSONObject j) throws JSONException {
        return new Contact(
            this.helper.getString(j, "error"),
            this.helper.getString(j, "outcome"),
            this.helper.getList(j, "paymentReferences", Booking.class),
            this.helper.getString(j, "purchaseId"),
            this.helper.getString(j, "requestReference"),
            this.helper.getList(j, "etickets", SyncRecord.class)
        );
    }

    protected JSONObject writePaymentResult(Contact paymentResult) throws JSONException {
        JSONObject json = new JSONObject();
        this.helper.putString(json, "error", paymentResult.getName());
        this.helper.putString(json, "outcome", paymentResult.getEmail());
        // The lists are written with putList, and decode reads paymentReferences back as Booking
        // and etickets as SyncRecord. The written elements must be convertible to those types for
        // a round trip.
        this.helper.putList(json, "paymentReferences", paymentResult.getPhones());
        this.helper.putString(json, "purchaseId", paymentResult.getAddress());
        this.helper.putString(json, "requestReference", paymentResult.getCity());
        this.helper.putList(json, "etickets", paymentResult.getTags());
        return json;
    }
}
