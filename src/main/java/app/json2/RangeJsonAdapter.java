/*
 * Converts ValueRange to and from a JSON object with numeric min and max keys.
 */
package app.json2;

import org.json.JSONObject;

import app.json5.JsonConverter;
import app.json5.JsonHelper;
import app.purchase.ValueRange;

public class RangeJsonAdapter extends JsonConverter {

    private final JsonHelper mapper;

    RangeJsonAdapter(JsonHelper mapper) {
        super(ValueRange.class);
        this.mapper = mapper;
    }

    @Override
    protected JSONObject encode(Object obj) {
        return toJson((ValueRange) obj);
    }

    @Override
    protected ValueRange decode(JSONObject json) {
        // Values are read as given; decode does not check that min is at most max.
        return new ValueRange(
                mapper.readNumber(json, "min"),
                mapper.readNumber(json, "max")
        );
    }

    protected JSONObject toJson(ValueRange d) {
        JSONObject json = new JSONObject();

        mapper.writeNumber(json, "min", d.getMin());
        mapper.writeNumber(json, "max", d.getMax());

        return json;
    }
}
