/*
 * Turns one LogRecord into a JSONObject and back for the JsonConverter base, which calls encode
 * and decode. Every field goes through jsonHelper by key, and decode reads back exactly the eight
 * keys serialize writes.
 */
package serialization;

import app.json5.JsonConverter;
import app.json5.JsonHelper;
import app.logcontext.LogContext;
import app.logrecord.LogRecord;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Converts LogRecord, an error log record, under the keys the info log's entries use
 * (LogEntryAdapter): the type goes under "_index", the timestamp under "deviceTimestamp" and the
 * context under "environmentDetails". serialize and decode must change together.
 */
public class LogRecordAdapter extends JsonConverter {
    private final JsonHelper jsonHelper;

    LogRecordAdapter(JsonHelper jsonHelper) {
        super(LogRecord.class);
        this.jsonHelper = jsonHelper;
    }

    @Override
    protected JSONObject encode(Object obj) throws JSONException {
        // encode receives an Object from the base class, so a value of any other class fails here
        // with ClassCastException; serialize is protected and not final, so a subclass may change
        // the mapping.
        return serialize((LogRecord) obj);
    }

    protected JSONObject serialize(LogRecord obj) throws JSONException {
        JSONObject data = new JSONObject();
        jsonHelper.putString(data, "_index", obj.getType());
        jsonHelper.putString(data, "message", obj.getMessage());
        jsonHelper.putString(data, "domain", obj.getDomain());
        // code goes through the integer helper and the timestamp through the long helper, and
        // decode reads each back with the matching getter, so changing either type means changing
        // both sides.
        jsonHelper.putInteger(data, "code", obj.getCode());
        jsonHelper.putLong(data, "deviceTimestamp", obj.getTimestamp());
        jsonHelper.putString(data, "source", obj.getSource());
        jsonHelper.putString(data, "sessionId", obj.getSessionId());
        jsonHelper.putObject(data, "environmentDetails", obj.getContext());
        return data;
    }

    @Override
    protected LogRecord decode(JSONObject data) throws JSONException {
        // The reads follow LogRecord's constructor order: type, message, domain, code, timestamp,
        // source, session id, context; five of these are strings, so swapping two of them still
        // compiles but fills the wrong fields.
        return new LogRecord(
            jsonHelper.getString(data, "_index"),
            jsonHelper.getString(data, "message"),
            jsonHelper.getString(data, "domain"),
            jsonHelper.getInteger(data, "code"),
            jsonHelper.getLong(data, "deviceTimestamp"),
            jsonHelper.getString(data, "source"),
            jsonHelper.getString(data, "sessionId"),
            jsonHelper.getObject(data, "environmentDetails", LogContext.class)
        );
    }
}
