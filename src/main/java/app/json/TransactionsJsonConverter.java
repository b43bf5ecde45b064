/*
 * Converts TransactionsResult to and from JSON: four strings plus a list of BookingDetails under
 * "transactions", each through JsonHelper. decode passes error, outcome, transactions, purchaseId
 * and requestReference to the constructor in that order. writeTransactions writes the list first,
 * but reading is unaffected because entries are looked up by name.
 */
package app.json;

import app.checkout.BookingDetails;
import app.checkout.TransactionsResult;
import app.json5.JsonConverter;
import app.json5.JsonHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class TransactionsJsonConverter extends JsonConverter {
    private final JsonHelper helper;

    TransactionsJsonConverter(JsonHelper jsonHelper) {
        super(TransactionsResult.class);
        this.helper = jsonHelper;
    }

    @Override
    protected JSONObject encode(Object baseResult) throws JSONException {
        return writeTransactions((TransactionsResult) baseResult);
    }

    @Override
    protected TransactionsResult decode(JSONObject json) throws JSONException {
        return new TransactionsResult(
            this.helper.getString(json, "error"),
            this.helper.getString(json, "outcome"),
            this.helper.getList(json, "transactions", BookingDetails.class),
            this.helper.getString(json, "purchaseId"),
            this.helper.getString(json, "requestReference")
        );
    }

    protected JSONObject writeTransactions(TransactionsResult baseResult) throws JSONException {
        JSONObject json = new JSONObject();
        // List elements go to putList and are read back as BookingDetails, so written entries must
        // map to that class for a round trip.
        this.helper.putList(json, "transactions", baseResult.getTransactions());
        this.helper.putString(json, "error", baseResult.getError());
        this.helper.putString(json, "outcome", baseResult.getOutcome());
        this.helper.putString(json, "purchaseId", baseResult.getPurchaseId());
        this.helper.putString(json, "requestReference", baseResult.getRequestReference());
        return json;
    }
}
