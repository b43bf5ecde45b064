package app.json2;

import app.json5.JsonConverter;
import app.json5.JsonHelper;
import app.model.Topup;
import app.purchase.ValueRange;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Maps Topup: a numeric amount, a currency code string and a nested ValueRange object.
 */
public class TopupJsonAdapter extends JsonConverter {
	private final JsonHelper converter;
		
	TopupJsonAdapter(JsonHelper converter) {
        super(Topup.class);
        this.converter = converter;
    }
	
	@Override
	protected JSONObject encode(Object object) throws JSONException {
		return toJson((Topup) object);
	}
	
	protected JSONObject toJson(Topup topup) throws JSONException {
				
		JSONObject result = new JSONObject();
        converter.putNumber(result, "amount", topup.getAmount());
        converter.putString(result, "currencyCode", topup.getCurrencyCode()); 
        converter.putObject(result, "topupRestrictions", topup.getTopupRestrictions());
        return result;
	}
	
	@Override
	protected Topup decode(JSONObject object) throws JSONException {
		// Order is amount, currencyCode, topupRestrictions. The nested object is read as
		// ValueRange, the same type toJson writes.
		return new Topup(
				converter.getNumber(object, "amount"),
				converter.getString(object, "currencyCode"),
				converter.getObject(object, "topupRestrictions", ValueRange.class));
		
	}

}
