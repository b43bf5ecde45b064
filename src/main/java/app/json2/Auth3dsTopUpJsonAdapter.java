/*
 * Converts Auth3dsTopUpRequest to and from JSON through the shared JsonHelper. decode and toJson
 * must use the same two keys for a round trip to work.
 */
package app.json2;

import org.json.JSONException;
import org.json.JSONObject;

import app.json5.JsonConverter;
import app.json5.JsonHelper;
import app.checkout.Basket;
import app.purchase.Auth3dsTopUpRequest;
import app.purchase.TopUpRequest;

/**
 * Stores a Basket and a TopUpRequest as two nested objects under "auth3dsRequest" and
 * "topUpRequest".
 */
public class Auth3dsTopUpJsonAdapter extends JsonConverter {

    /**
     * Does the actual reading and writing of the nested objects; this adapter only chooses the
     * keys and the classes.
     */
    private final JsonHelper mapper;

    Auth3dsTopUpJsonAdapter(JsonHelper mapper) {
        super(Auth3dsTopUpRequest.class);
        this.mapper = mapper;
    }

    @Override
    protected JSONObject encode(Object obj) throws JSONException {
        // The cast assumes the converter is only handed Auth3dsTopUpRequest, the class passed to
        // super. Any other type throws ClassCastException.
        return toJson((Auth3dsTopUpRequest) obj);
    }

    @Override
    protected Auth3dsTopUpRequest decode(JSONObject json) throws JSONException {
        // Arguments follow the constructor order: first the Basket read from "auth3dsRequest",
        // then the TopUpRequest.
        return new Auth3dsTopUpRequest(
                (Basket) mapper.readObject(json, "auth3dsRequest", Basket.class),
                (TopUpRequest) mapper.readObject(json, "topUpRequest", TopUpRequest.class)
        );
    }

    protected JSONObject toJson(Auth3dsTopUpRequest d) throws JSONException {
        JSONObject json = new JSONObject();

        mapper.writeObject(json, "auth3dsRequest", d.getAuth3dsRequest());
        mapper.writeObject(json, "topUpRequest", d.getTopUpRequest());

        return json;
    }
}
