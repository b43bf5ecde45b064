/*
 * Converts ThresholdPair to and from a JSON object with two nested Money objects, threshold and
 * amount, through the shared JsonHelper.
 */
package app.json2;

import app.json5.JsonConverter;
import app.json5.JsonHelper;
import app.model.ThresholdPair;
import app.model3.Money;

import org.json.JSONException;
import org.json.JSONObject;

public class ThresholdPairJsonAdapter extends JsonConverter {
	
	private final JsonHelper converter;

	ThresholdPairJsonAdapter(JsonHelper converter) {
        super(ThresholdPair.class);
        this.converter = converter;
    }
	
	@Override
	protected JSONObject encode(Object object) throws JSONException {
		return toJson((ThresholdPair) object);
	}
	
	protected JSONObject toJson(ThresholdPair thresholdPair) throws JSONException {

		JSONObject result = new JSONObject();
        converter.putObject(result, "threshold", thresholdPair.getThreshold());
        converter.putObject(result, "amount", thresholdPair.getAmount());
        return result;
	}

	@Override
	protected ThresholdPair decode(JSONObject object) throws JSONException {
          // Threshold comes before amount. Both are read as Money, so the compiler would not catch
          // them swapped.
          return new ThresholdPair(
                  converter.getObject(object, "threshold", Money.class), 
                  converter.getObject(object, "amount", Money.class));
	}

}
