/*
 * Maps PrimarySettings to a JSON object that holds one nested AutoloadSettings under the key
 * primary.
 */
package app.json2;

import app.json5.JsonConverter;
import app.json5.JsonHelper;
import app.model.AutoloadSettings;
import app.model.PrimarySettings;

import org.json.JSONException;
import org.json.JSONObject;

public class PrimaryJsonAdapter extends JsonConverter {

	private final JsonHelper converter;

	/**
	 * Package-private; AdapterRegistry adds it last among its own converters, after
	 * PrimaryJsonAdapter2.
	 */
	PrimaryJsonAdapter(JsonHelper converter) {
        super(PrimarySettings.class);
        this.converter = converter;
    }
	
	@Override
	protected JSONObject encode(Object object) throws JSONException {
		return toJson((PrimarySettings) object);
	}
	
	@Override
	protected PrimarySettings decode(JSONObject object) throws JSONException {
          // Reads primary with AutoloadSettings as the target class, the type
          // AutoloadSettingsJsonAdapter in AdapterRegistry is built for.
          return new PrimarySettings(converter.getObject(object, "primary", AutoloadSettings.class));
	}

	protected JSONObject toJson(PrimarySettings autoloadSetting) throws JSONException {

		JSONObject result = new JSONObject();
        converter.putObject(result, "primary", autoloadSetting.getPrimary());
        return result;
	}
}
