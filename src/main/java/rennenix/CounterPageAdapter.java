/*
 * Converts a CounterPage, made of a limit, a total count and a list of results, to and from JSON.
 * decode requires limit and totalCount and fails with a NullPointerException if either is missing.
 */
package rennenix;

import app.json5.JsonConverter;
import app.json5.JsonHelper;
import app.model.period.BillingRecord;
import app.model.period.CounterPage;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class CounterPageAdapter extends JsonConverter {
    private final JsonHelper jsonHelper;

    CounterPageAdapter(JsonHelper jsonHelper) {
        super(CounterPage.class);
        this.jsonHelper = jsonHelper;
    }

    @Override
    protected JSONObject encode(Object object) throws JSONException {
        return toJson((CounterPage) object);
    }

    @Override
    protected CounterPage decode(JSONObject json) throws JSONException {
        // Unlike the counts in CounterAdapter, these are read with no default value.
        Integer limit = jsonHelper.getInteger(json, "limit");
        Objects.requireNonNull(limit);

        Integer totalCount = jsonHelper.getInteger(json, "totalCount");
        Objects.requireNonNull(totalCount);

        // Entries are requested as BillingRecord, the type CounterAdapter is registered for, and
        // an empty list is passed as the fallback.
        List<BillingRecord> results = jsonHelper.getList(json, "results", BillingRecord.class, Collections.emptyList());
        Objects.requireNonNull(results);

        return new CounterPage(
                limit,
                totalCount,
                results
        );
    }

    protected JSONObject toJson(CounterPage iterator) throws JSONException {
        JSONObject json = new JSONObject();

        // Writes the same three keys that decode reads.
        jsonHelper.putInt(json, "limit", iterator.getLimit());

        jsonHelper.putInt(json, "totalCount", iterator.getTotalCount());

        jsonHelper.putList(json, "results", iterator.getResults());

        return json;
    }
}
