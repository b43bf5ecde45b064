/*
 * Converts BalanceRange to and from a JSON object with two numeric keys, minBalance and
 * maxBalance, through the shared JsonHelper.
 */
package app.json2;

import app.json5.JsonConverter;
import app.json5.JsonHelper;
import app.model.BalanceRange;

import org.json.JSONObject;

public class BalanceRangeJsonAdapter extends JsonConverter {

    private final JsonHelper converter;
	
	BalanceRangeJsonAdapter(JsonHelper converter) {
        super(BalanceRange.class);
        this.converter = converter;
    }
	
	@Override
	protected JSONObject encode(Object object) {
		return toJson((BalanceRange) object);
	}
	
	protected JSONObject toJson(BalanceRange balanceRange) {
		
		JSONObject result = new JSONObject();
        converter.putNumber(result, "minBalance", ((BalanceRange)balanceRange).getMinBalance());
        converter.putNumber(result, "maxBalance", ((BalanceRange)balanceRange).getMaxBalance());
        return result;
	}
	
	@Override
	protected BalanceRange decode(JSONObject object) {
		            
	    // Min comes before max, matching toJson. Both values come from getNumber, so swapping them
	    // would still compile.
	    return new BalanceRange(converter.getNumber(object, "minBalance"), converter.getNumber(object, "maxBalance"));
		
	}

	
}
