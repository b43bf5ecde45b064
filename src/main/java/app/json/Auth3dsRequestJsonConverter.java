/*
 * Converts OfferWithTerms to and from a JSON object with two nested entries, handing each nested
 * value to the shared JsonHelper. Encoding stores the offer under "auth3dsRequest" and the terms
 * under "products". Decoding reads the same two keys back as a Basket and a JourneyProduct and
 * passes them to the OfferWithTerms constructor in that order.
 */
package app.json;

import app.checkout.Basket;
import app.checkout.OfferWithTerms;
import app.json5.JsonConverter;
import app.json5.JsonHelper;
import app.order.JourneyProduct;

import org.json.JSONException;
import org.json.JSONObject;

public class Auth3dsRequestJsonConverter extends JsonConverter {
    private final JsonHelper helper;

    Auth3dsRequestJsonConverter(JsonHelper jsonHelper) {
        super(OfferWithTerms.class);
        this.helper = jsonHelper;
    }

    @Override
    protected JSONObject encode(Object baseResult) throws JSONException {
        // The Object argument is cast here, so anything other than an OfferWithTerms fails with
        // ClassCastException.
        return writeAuth3dsRequest((OfferWithTerms) baseResult);
    }

    @Override
    protected OfferWithTerms decode(JSONObject json) throws JSONException {
        return new OfferWithTerms((Basket) this.helper.getObject(json, "auth3dsRequest", Basket.class), (JourneyProduct) this.helper.getObject(json, "products", JourneyProduct.class));
    }

    protected JSONObject writeAuth3dsRequest(OfferWithTerms baseResult) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        this.helper.putObject(jSONObject, "auth3dsRequest", baseResult.getOffer());
        this.helper.putObject(jSONObject, "products", baseResult.getTerms());
        return jSONObject;
    }
}
