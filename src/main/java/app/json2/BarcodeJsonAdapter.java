/*
 * Maps Barcode to JSON with the code as a string under barcode and expirationDate written as a
 * number. decode rebuilds it from the same two keys.
 */
package app.json2;

import app.json5.JsonConverter;
import app.json5.JsonHelper;
import app.model.Barcode;

import org.json.JSONObject;

public class BarcodeJsonAdapter extends JsonConverter {
 
	private final JsonHelper converter;
	
	BarcodeJsonAdapter(JsonHelper converter) {
        super(Barcode.class);
        this.converter = converter;
    }
	
	@Override
	protected JSONObject encode(Object object) {
		return toJson((Barcode) object);
	}
	
	protected JSONObject toJson(Barcode barcode) {
		
		JSONObject result = new JSONObject();
        converter.putString(result, "barcode", barcode.getBarcode());               
        converter.putNumber(result, "expirationDate", barcode.getExpirationDate());
        return result;
	}
	
	@Override
	protected Barcode decode(JSONObject object) {
		            
	    // The code comes first and the expiration date second, the order the Barcode constructor
	    // is called with.
	    return new Barcode(converter.getString(object, "barcode"), converter.getNumber(object, "expirationDate"));
		
	}
}
