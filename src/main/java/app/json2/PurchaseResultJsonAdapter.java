/*
 * Converts PurchaseResult to and from JSON through JsonHelper, using the same five keys on both
 * sides.
 */
package app.json2;

import app.checkout.BookingDetails;

import app.purchase.PurchaseResult;

import org.json.JSONException;
import org.json.JSONObject;

import app.json5.JsonConverter;
import app.json5.JsonHelper;

/**
 * Handles PurchaseResult: four string fields and a list of BookingDetails under
 * "transactions".
 */
public class PurchaseResultJsonAdapter extends JsonConverter {

    private final JsonHelper mapper;

    PurchaseResultJsonAdapter(JsonHelper mapper) {
        super(PurchaseResult.class);
        this.mapper = mapper;
    }

    @Override
    protected JSONObject encode(Object obj) throws JSONException {
        // Any object other than PurchaseResult fails this cast with ClassCastException.
        return toJson((PurchaseResult) obj);
    }

    @Override
    protected PurchaseResult decode(JSONObject json) throws JSONException {
        // The five values are passed by position in the constructor's order: error, outcome,
        // purchaseId, requestReference, then the BookingDetails list. Because the first four are
        // all strings, reordering them would compile and silently mix the fields.
        return new PurchaseResult(
                mapper.readString(json, "error"),
                mapper.readString(json, "outcome"),
                mapper.readString(json, "purchaseId"),
                mapper.readString(json, "requestReference"),
                mapper.readList(json, "transactions", BookingDetails.class)
        );
    }

    protected JSONObject toJson(PurchaseResult d) throws JSONException {
        JSONObject json = new JSONObject();

        mapper.writeString(json, "error", d.getError());
        mapper.writeString(json, "outcome", d.getOutcome());
        mapper.writeString(json, "purchaseId", d.getPurchaseId());
        mapper.writeString(json, "requestReference", d.getRequestReference());
        // Written as a list, the counterpart of the readList call in decode.
        mapper.writeList(json, "transactions", d.getTransactions());

        return json;
    }
}
