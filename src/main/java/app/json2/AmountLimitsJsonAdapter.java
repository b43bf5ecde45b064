/*
 * Converts AmountLimits to and from a JSON object with two numeric keys, minAmount and maxAmount,
 * using the shared JsonHelper to read and write the numbers.
 */
package app.json2;

import app.json5.JsonConverter;
import app.json5.JsonHelper;
import app.model.AmountLimits;

import org.json.JSONObject;

public class AmountLimitsJsonAdapter extends JsonConverter {
	private final JsonHelper converter;
	
	/**
	 * Package-private, so only classes in app.json2 such as JsonAdapterRegistry can create it.
	 * AmountLimits.class goes to JsonConverter as the handled type.
	 */
	AmountLimitsJsonAdapter(JsonHelper converter) {
        super(AmountLimits.class);
        this.converter = converter;
    }
	
	@Override
	protected JSONObject encode(Object object) {
		return toJson((AmountLimits) object);
	}
	
	protected JSONObject toJson(AmountLimits amount) {
		
		JSONObject result = new JSONObject();
        converter.putNumber(result, "minAmount", ((AmountLimits)amount).getMinAmount());
        converter.putNumber(result, "maxAmount", ((AmountLimits)amount).getMaxAmount());
        return result;
	}
	
	@Override
	protected AmountLimits decode(JSONObject object) {
                
	    // Min comes before max in the constructor call, matching the keys toJson writes.
	    return new AmountLimits(converter.getNumber(object, "minAmount"), converter.getNumber(object, "maxAmount"));
	}
}
