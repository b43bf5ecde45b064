/*
 * Converts AutoloadSettings to and from JSON. A BalanceRange sits under thresholds, an
 * AmountLimits under limits, and two lists of Long increments under their own keys. Nested values
 * are passed to JsonHelper together with their target class.
 */
package app.json2;

import app.json5.JsonConverter;
import app.json5.JsonHelper;
import app.model.AmountLimits;
import app.model.AutoloadSettings;
import app.model.BalanceRange;

import org.json.JSONException;
import org.json.JSONObject;

public class AutoloadSettingsJsonAdapter extends JsonConverter {
	
	private final JsonHelper converter;
	
	AutoloadSettingsJsonAdapter(JsonHelper converter) {
        super(AutoloadSettings.class);
        this.converter = converter;         
   }
	
	@Override
	protected JSONObject encode(Object object) throws JSONException {
		return toJson((AutoloadSettings) object);
	}
	
	protected JSONObject toJson(AutoloadSettings autoloadSetting) throws JSONException {

		JSONObject result = new JSONObject();
        converter.putObject(result, "thresholds", autoloadSetting.getThresholds());
        converter.putObject(result, "limits", autoloadSetting.getLimits());
        // Both increment lists are written with putList, and decode reads each back with Long as
        // the element type.
        converter.putList(result, "autoloadIncrements", autoloadSetting.getAutoloadIncrements());
        converter.putList(result, "autoloadThresholdIncrements", autoloadSetting.getAutoloadThresholdIncrements());
        return result;
	}

	@Override
	protected AutoloadSettings decode(JSONObject object) throws JSONException {
          // The argument order is thresholds, limits, autoloadIncrements, then
          // autoloadThresholdIncrements. The two lists share the type List of Long, so swapping
          // them would compile unnoticed.
          return new AutoloadSettings(
                  converter.getObject(object, "thresholds", BalanceRange.class), 
                  converter.getObject(object, "limits", AmountLimits.class), 
                  converter.getList(object, "autoloadIncrements", Long.class), 
				  converter.getList(object, "autoloadThresholdIncrements", Long.class));
	}

}
