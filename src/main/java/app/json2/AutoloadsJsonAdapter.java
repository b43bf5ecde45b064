/*
 * Wraps a list of Autoload items in a JSON object under the single key autoloads. putList writes
 * the list, and getList reads it back with Autoload as the element type.
 */
package app.json2;

import app.json5.JsonConverter;
import app.json5.JsonHelper;
import app.model.Autoload;
import app.model.Autoloads;

import org.json.JSONException;
import org.json.JSONObject;

public class AutoloadsJsonAdapter extends JsonConverter {

	private final JsonHelper converter;
	
	
	AutoloadsJsonAdapter(JsonHelper converter) {
        super(Autoloads.class);
        this.converter = converter;         
        
   }
	
	@Override
	protected JSONObject encode(Object object) throws JSONException {
		return toJson((Autoloads) object);
	}
	
	protected JSONObject toJson(Autoloads autoload) throws JSONException {

		JSONObject result = new JSONObject();
	    converter.putList(result, "autoloads", autoload.getAutoloads());     
        return result;
	}

	@Override
	protected Autoloads decode(JSONObject object) throws JSONException {
          // Autoload is the element class, the type that AutoloadJsonAdapter in the same registry
          // is built for.
          return new Autoloads(converter.getList(object, "autoloads", Autoload.class));
	}
}
