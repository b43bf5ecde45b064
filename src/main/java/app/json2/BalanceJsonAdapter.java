/*
 * Converts a CardResponse to and from JSON through JsonHelper's read and write aliases, using the
 * same six keys in both directions. The payment references are a list of Booking objects handled
 * element by element by the mapper.
 */
package app.json2;

import org.json.JSONException;
import org.json.JSONObject;

import app.checkout.Booking;
import app.json5.JsonConverter;
import app.json5.JsonHelper;
import app.model.CardResponse;

/**
 * Handles CardResponse, the answer to a card top-up: the outcome, the payment references and the
 * new balance with its currency.
 */
public class BalanceJsonAdapter extends JsonConverter {

    private final JsonHelper mapper;

    BalanceJsonAdapter(JsonHelper mapper) {
        super(CardResponse.class);
        this.mapper = mapper;
    }

    @Override
    protected JSONObject encode(Object obj) throws JSONException {
        return toJson((CardResponse) obj);
    }

    @Override
    protected CardResponse decode(JSONObject json) throws JSONException {
        // The six values are passed in the constructor's order. Absent keys become null, including
        // balance, which is read as a nullable Integer.
        return new CardResponse(
                mapper.readString(json, "error"),
                mapper.readString(json, "outcome"),
                mapper.readString(json, "purchaseId"),
                mapper.readList(json, "paymentReferences", Booking.class),
                mapper.readInteger(json, "balance"),
                mapper.readString(json, "currencyCode")
        );
    }

    protected JSONObject toJson(CardResponse d) throws JSONException {
        JSONObject json = new JSONObject();

        // Null fields are not written, so the output carries only the keys that have values.
        mapper.writeString(json, "error", d.getError());
        mapper.writeString(json, "outcome", d.getOutcome());
        mapper.writeString(json, "purchaseId", d.getPurchaseId());
        mapper.writeList(json, "paymentReferences", d.getPaymentReferences());
        mapper.writeInteger(json, "balance", d.getBalance());
        mapper.writeString(json, "currencyCode", d.getCurrencyCode());

        return json;
    }
}
