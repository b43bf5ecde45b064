/*
 * Wraps a RefundResponse as a JSON object with a single list under "refundedTickets", read back
 * with SyncRecord elements through the shared helper.
 */
package app.json.adapters;

import app.json5.JsonConverter;
import app.json5.JsonHelper;
import app.ticket.RefundResponse;
import app.ticket.SyncRecord;
import org.json.JSONException;
import org.json.JSONObject;

public class RefundedTicketsJsonAdapter extends JsonConverter {

    private final JsonHelper converter;

    RefundedTicketsJsonAdapter(JsonHelper converter) {
        super(RefundResponse.class);
        this.converter = converter;
    }

    @Override
    protected JSONObject encode(Object object) throws JSONException {
        return toJsonObject((RefundResponse) object);
    }

    @Override
    protected RefundResponse decode(JSONObject json) throws JSONException {
        // SyncRecord.class tells the helper what to build for each list entry. Encoding writes
        // getRefundedTickets under the same key.
        RefundResponse refundedTickets = new RefundResponse(
                converter.readList(json, "refundedTickets", SyncRecord.class));
        return refundedTickets;
    }

    protected JSONObject toJsonObject(RefundResponse object) throws JSONException {
        JSONObject json = new JSONObject();
        converter.writeList(json, "refundedTickets", object.getRefundedTickets());
        return json;
    }
}
