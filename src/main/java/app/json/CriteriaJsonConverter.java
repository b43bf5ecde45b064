/*
 * Adapts SelectionQuery to a JSON object with a single nested "criteria" entry and back. It
 * extends BaseJsonAdapter rather than JsonConverter, so it works through public serialize and
 * deserialize methods that take a BaseItem. The nested Options value is written and read by
 * JsonHelper.
 */
package app.json;

import app.checkout.Options;
import app.checkout.SelectionQuery;
import app.json5.JsonHelper;
import app.network.BaseItem;
import app.serialization.BaseJsonAdapter;

import org.json.JSONException;
import org.json.JSONObject;

public class CriteriaJsonConverter extends BaseJsonAdapter {
    private final JsonHelper helper;

    CriteriaJsonConverter(JsonHelper jsonHelper) {
        super(jsonHelper, SelectionQuery.class);
        this.helper = jsonHelper;
    }

    @Override
    public JSONObject serialize(BaseItem criteria) throws JSONException {
        // Only SelectionQuery instances are accepted. Any other BaseItem causes a
        // ClassCastException here.
        return writeCriteria((SelectionQuery) criteria);
    }

    @Override
    public SelectionQuery deserialize(JSONObject j) throws JSONException {
        // Reads the same "criteria" key that writeCriteria writes, so a query round-trips through
        // the pair.
        return new SelectionQuery((Options) this.helper.getObject(j, "criteria", Options.class));
    }

    public JSONObject writeCriteria(SelectionQuery criteria) throws JSONException {
        JSONObject json = new JSONObject();
        this.helper.putObject(json, "criteria", criteria.getCriteria());
        return json;
    }
}
