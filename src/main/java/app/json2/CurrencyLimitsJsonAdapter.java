/*
 * Converts CurrencyLimits to JSON and back: a currency code string plus numeric lowerLimit and
 * upperLimit, all through the shared JsonHelper.
 */
package app.json2;

import app.json5.JsonConverter;
import app.json5.JsonHelper;
import app.model.CurrencyLimits;

import org.json.JSONObject;

public class CurrencyLimitsJsonAdapter extends JsonConverter {
	
	private final JsonHelper converter;
	
	CurrencyLimitsJsonAdapter(JsonHelper converter) {
        super(CurrencyLimits.class);
        this.converter = converter;
    }
	
	@Override
	protected JSONObject encode(Object object) {
		return toJson((CurrencyLimits) object);
	}
	
	protected JSONObject toJson(CurrencyLimits currencyLimits) {

		JSONObject result = new JSONObject();
        converter.putString(result, "currencyCode", currencyLimits.getCurrencyCode());
        converter.putNumber(result, "lowerLimit", currencyLimits.getLowerLimit());        
        converter.putNumber(result, "upperLimit", currencyLimits.getUpperLimit());
        return result;
	}

	
	@Override
	protected CurrencyLimits decode(JSONObject object) {
		
    	
		// The argument order is code, lower, upper. Both limits come from getNumber, so the
		// compiler would not catch them swapped.
		return new CurrencyLimits(
				converter.getString(object, "currencyCode"),
				converter.getNumber(object, "lowerLimit"),
				converter.getNumber(object, "upperLimit"));
	}
	

}
