/*
 * Serializes a Product to JSON, nesting stations, rider type restrictions, help text and price
 * through their own converters. Optional nested values are built only when present, and list
 * fields go through mapToJsonArray with a cast on each element.
 */
package app.serialization;

import json.JsonExtensionsKt;

import app.station.model.Station;
import app.help.HelpText;

import org.json.JSONException;
import org.json.JSONObject;

import app.ticket2.AmountJson;
import app.station.json.StationJsonKt;
import com.belsavik.justride.sdk.models.purchase.Product;
import app.order.RiderType;

public abstract class ProductJson {

    public static final JSONObject toJson(Product product) {
        try {
            final JSONObject data = new JSONObject();
            data.put("accountRequired", product.isAccountRequired());
            // Each station element is cast to Station before StationJsonKt converts it; an element
            // of another type throws ClassCastException.
            data.put("availableViaStations", JsonExtensionsKt.mapToJsonArray(product.getAvailableViaStations(), (it) -> stationJson((Station) it)));
            data.put("externalProductReference", product.getExternalProductReference());
            data.put("fareType", product.getFareType());
            // helpText and purchaseDisclaimer share the title/body layout from helpTextJson; a
            // null value drops its key because put removes the key on null.
            data.put("helpText", product.getHelpText() != null ? helpTextJson(product.getHelpText()) : null);
            data.put("journeyId", product.getJourneyId());
            // maxQuantity and productId are unboxed with intValue, so both must be non-null;
            // otherwise toJson throws NullPointerException, which the JSONException catch does not
            // handle.
            data.put("maxQuantity", product.getMaxQuantity().intValue());
            data.put("mayHaveTransactionFee", product.isMayHaveTransactionFee());
            data.put("name", product.getName());
            data.put("price", AmountJson.toJson(product.getPrice()));
            data.put("productId", product.getProductId().intValue());
            data.put("productStrapline", product.getProductStrapline());
            data.put("purchaseDisclaimer", product.getPurchaseDisclaimer() != null ? helpTextJson(product.getPurchaseDisclaimer()) : null);
            // Rider types are written as objects that hold only their name, through RiderTypeJson.
            data.put("riderTypeRestrictions", JsonExtensionsKt.mapToJsonArray(product.getRiderTypeRestrictions(), (it) -> riderTypeJson((RiderType) it)));
            data.put("subBrandId", product.getSubBrandId());
            // ticketSymbols is stored as the getter returns it, not converted through
            // JsonExtensionsKt.
            data.put("ticketSymbols", product.getTicketSymbols());
            return data;
        } catch (JSONException e) {
            throw rethrow(e);
        }
    }

    /**
     * Declares JSONException instead of catching it, so a failure surfaces in toJson's catch and
     * is rethrown there.
     */
    private static final JSONObject helpTextJson(HelpText it) throws JSONException {
        final JSONObject data = new JSONObject();
        data.put("title", it.getTitle());
        data.put("body", it.getBody());
        return data;
    }

    private static final JSONObject riderTypeJson(RiderType it) {
        return RiderTypeJson.toJson(it);
    }

    private static final JSONObject stationJson(Station it) {
        return StationJsonKt.stationToJson(it);
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
