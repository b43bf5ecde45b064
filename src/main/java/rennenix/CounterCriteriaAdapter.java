/*
 * Converts CounterCriteria to and from JSON as three string lists under subBrandIds, zoneIds and
 * productRefs. decode passes an empty list as the fallback for each key.
 */
package rennenix;

import app.json5.JsonConverter;
import app.json5.JsonHelper;
import app.model.period.CounterCriteria;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class CounterCriteriaAdapter extends JsonConverter {
    private final JsonHelper jsonHelper;

    CounterCriteriaAdapter(JsonHelper jsonHelper) {
        super(CounterCriteria.class);
        this.jsonHelper = jsonHelper;
    }

    @Override
    protected JSONObject encode(Object object) throws JSONException {
        // A non-CounterCriteria argument makes this cast throw ClassCastException.
        return toJson((CounterCriteria) object);
    }

    @Override
    protected CounterCriteria decode(JSONObject json) throws JSONException {
        List<String> subBrandIds = jsonHelper.getList(json, "subBrandIds", String.class, Collections.emptyList());
        Objects.requireNonNull(subBrandIds);

        List<String> zoneIds = jsonHelper.getList(json, "zoneIds", String.class, Collections.emptyList());
        Objects.requireNonNull(zoneIds);

        List<String> productRefs = jsonHelper.getList(json, "productRefs", String.class, Collections.emptyList());
        Objects.requireNonNull(productRefs);

        // productRefs goes into a HashSet, so duplicates collapse and order is lost: ["a","a","b"]
        // becomes a set of two.
        return new CounterCriteria(
                subBrandIds,
                zoneIds,
                new HashSet<>(productRefs)
        );
    }

    protected JSONObject toJson(CounterCriteria criterions) throws JSONException {
        JSONObject json = new JSONObject();

        jsonHelper.putList(json, "subBrandIds", criterions.getSubBrandIds());

        jsonHelper.putList(json, "zoneIds", criterions.getZoneIds());

        // The set is copied into a list for the helper, so the written order follows the set's
        // iteration order, not the order originally read.
        jsonHelper.putList(json, "productRefs", new ArrayList<>(criterions.getProductRefs()));

        return json;
    }
}
