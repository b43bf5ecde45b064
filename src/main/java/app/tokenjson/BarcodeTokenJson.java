package app.tokenjson;

import org.json.JSONException;
import org.json.JSONObject;

import app.ticket.model.BarcodeToken;

public abstract class BarcodeTokenJson {

    /**
     * Produces {"id", "barcode", "travelEligibility"}; a null field leaves its key out.
     */
    public static final JSONObject toJson(BarcodeToken barcodeToken) {
        try {
            JSONObject json = new JSONObject();
            json.put("id", barcodeToken.getId());
            json.put("barcode", barcodeToken.getBarcode());
            json.put("travelEligibility", barcodeToken.getTravelEligibility());
            return json;
        } catch (JSONException e) {
            throw rethrow(e);
        }
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
