/*
 * Converts PotsInfo to JSON and back. A nested PrimaryContainer sits under pots, alongside three
 * strings: ledgerPosition, healthStatus and status.
 */
package app.json2;

import app.json5.JsonConverter;
import app.json5.JsonHelper;
import app.model.PotsInfo;
import app.purchase.PrimaryContainer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered for PotsInfo, not PrimaryContainer; a PrimaryContainer sits nested under "pots".
 */
public class PotsJsonAdapter extends JsonConverter {

	private final JsonHelper converter;

	/**
	 * Package-private; AdapterRegistry creates it first in its list.
	 */
	PotsJsonAdapter(JsonHelper converter) {
        super(PotsInfo.class);
        this.converter = converter;
    }
	
	@Override
	protected JSONObject encode(Object object) throws JSONException {
		return toJson((PotsInfo) object);
	}
	
	@Override
	protected PotsInfo decode(JSONObject object) throws JSONException {
          // The argument order is pots, ledgerPosition, healthStatus, then status. The three
          // strings share a type, so a reordering here would compile silently.
          return new PotsInfo(
                  converter.getObject(object, "pots", PrimaryContainer.class), 
                  converter.getString(object, "ledgerPosition"),  
                  converter.getString(object, "healthStatus"), 
                  converter.getString(object, "status"));
	}

	protected JSONObject toJson(PotsInfo pots) throws JSONException {

		JSONObject result = new JSONObject();
        // putObject nests the container as its own JSON object rather than flattening its fields
        // into this one.
        converter.putObject(result, "pots", pots.getPots());
        converter.putString(result, "ledgerPosition", pots.getLedgerPosition());        
        converter.putString(result, "healthStatus", pots.getHealthStatus());
        converter.putString(result, "status", pots.getStatus());
        return result;
	}

	
}
