package serialization;

import app.json5.JsonConverter;
import app.json5.JsonHelper;
import app.logrecord.LogBatch;
import app.logrecord.LogRecord;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Converts LogBatch, the error log records posted together, as a list under "errors"; each is
 * converted by LogRecordAdapter.
 */
public class LogBatchAdapter extends JsonConverter {
    private final JsonHelper jsonHelper;

    LogBatchAdapter(JsonHelper jsonHelper) {
        super(LogBatch.class);
        this.jsonHelper = jsonHelper;
    }

    @Override
    protected JSONObject encode(Object obj) throws JSONException {
        JSONObject data = new JSONObject();
        jsonHelper.putList(data, "errors", ((LogBatch) obj).getRecords());
        return data;
    }

    @Override
    protected LogBatch decode(JSONObject data) throws JSONException {
        return new LogBatch(jsonHelper.getList(data, "errors", LogRecord.class));
    }
}
