/*
 * Maps a TicketRecord to a JSON object with the short keys "id", "ts" and "c", and back again.
 */
package app.json3;

import org.json.JSONObject;

import app.json5.JsonConverter;
import app.json5.JsonHelper;
import app.tickets.TicketRecord;

public class TimestampedIdAdapter extends JsonConverter {
    private final JsonHelper mapper;

    TimestampedIdAdapter(JsonHelper mapper) {
        super(TicketRecord.class);
        this.mapper = mapper;
    }

    @Override
    protected JSONObject encode(Object o) {
        return encodeEntry((TicketRecord) o);
    }

    @Override
    protected TicketRecord decode(JSONObject j) {
        // The constructor arguments come in the order id, timestamp, count, matching what
        // encodeEntry writes under the same keys. Renaming a key on only one side breaks round
        // trips.
        return new TicketRecord(mapper.getString(j, "id"), mapper.getLong(j, "ts"), mapper.getInt(j, "c"));
    }

    protected JSONObject encodeEntry(TicketRecord o) {
        JSONObject j = new JSONObject();
        mapper.putInt(j, "c", o.getCount());
        mapper.putString(j, "id", o.getId());
        mapper.putLong(j, "ts", o.getTimestamp());
        return j;
    }
}
