/*
 * Maps an Autoload to a flat JSON object of nine keys and back. The id, status and deactivation
 * reason are strings. Threshold and amount are nested Money objects handled through putObject and
 * getObject. The four timestamps go through putDate and getDate.
 */
package app.json2;

import app.json5.JsonConverter;
import app.json5.JsonHelper;
import app.model.Autoload;
import app.model3.Money;

import org.json.JSONException;
import org.json.JSONObject;

public class AutoloadJsonAdapter extends JsonConverter {

	private final JsonHelper converter;
	
	
	AutoloadJsonAdapter(JsonHelper converter) {
        super(Autoload.class);
        this.converter = converter;         
        
   }
	
	@Override
	protected JSONObject encode(Object object) throws JSONException {
		return toJson((Autoload) object);
	}
	
	protected JSONObject toJson(Autoload autoload) throws JSONException {

		JSONObject result = new JSONObject();
        converter.putString(result, "svaAutoloadId", autoload.getSvaAutoloadId());
	    // Threshold and amount are written as nested objects. decode reads them back with Money as
	    // the target class.
	    converter.putObject(result, "threshold", autoload.getThreshold());
	    converter.putObject(result, "amount", autoload.getAmount());     
	    converter.putString(result, "status", autoload.getStatus());
	    converter.putDate(result, "lastChargedAt", autoload.getLastChargedAt());
	    converter.putDate(result, "createdAt", autoload.getCreatedAt());
	    converter.putDate(result, "updatedAt", autoload.getUpdatedAt());               
	    converter.putDate(result, "deactivatedAt", autoload.getDeactivatedAt());               
	    converter.putString(result, "deactivationReason", autoload.getDeactivationReason());
        return result;
	}

	@Override
	protected Autoload decode(JSONObject object) throws JSONException {
          // Arguments must stay in the Autoload constructor's order: id, threshold, amount,
          // status, lastChargedAt, createdAt, updatedAt, deactivatedAt, then deactivationReason.
          // All four dates come from getDate and both Money values from getObject, so swapping two
          // of them would still compile and only corrupt data.
          return new Autoload(
                  converter.getString(object, "svaAutoloadId"), 
                  converter.getObject(object, "threshold", Money.class), 
                  converter.getObject(object, "amount", Money.class), 
                  converter.getString(object, "status"), 
                  converter.getDate(object, "lastChargedAt"), 
                  converter.getDate(object, "createdAt"), 
                  converter.getDate(object, "updatedAt"), 
                  converter.getDate(object, "deactivatedAt"), 
                  converter.getString(object, "deactivationReason"));
	}
}
