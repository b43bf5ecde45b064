/*
 * Converts ThresholdAmount to JSON and back. Threshold and amount are nested Money objects, and
 * status is a string. The shape matches ThresholdPairJsonAdapter plus the status key.
 */
package app.json2;

import app.json5.JsonConverter;
import app.json5.JsonHelper;
import app.model.ThresholdAmount;
import app.model3.Money;

import org.json.JSONException;
import org.json.JSONObject;

public class ThresholdAmountJsonAdapter extends JsonConverter {

	private final JsonHelper converter;

	ThresholdAmountJsonAdapter(JsonHelper converter) {
        super(ThresholdAmount.class);
        this.converter = converter;
    }
	
	@Override
	protected JSONObject encode(Object object) throws JSONException {
		return toJson((ThresholdAmount) object);
	}
	
	@Override
	protected ThresholdAmount decode(JSONObject object) throws JSONException {
          // The argument order is threshold, amount, then status. Both Money values come from
          // getObject, so swapping them would compile silently.
          return new ThresholdAmount(
                  converter.getObject(object, "threshold", Money.class), 
                  converter.getObject(object, "amount", Money.class), 
                  converter.getString(object, "status"));
	}

	protected JSONObject toJson(ThresholdAmount thresholdAmount) throws JSONException {

		JSONObject result = new JSONObject();
        // Threshold and amount are written as nested objects, the form decode reads back as Money.
        converter.putObject(result, "threshold", thresholdAmount.getThreshold());
        converter.putObject(result, "amount", thresholdAmount.getAmount());
        converter.putString(result, "status", thresholdAmount.getStatus());
        return result;
	}
}
