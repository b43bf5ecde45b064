/*
 * Maps a Payment to and from JSON with four keys: "amount", "card", "savedCard" and
 * "auth3dsOptions". The nested values are converted through the JsonHelper as CardInput, CardToken
 * and ThreeDsVersions.
 */
package app.json;

import app.checkout.CardInput;
import app.checkout.CardToken;
import app.checkout.Payment;
import app.checkout.ThreeDsVersions;
import app.json5.JsonConverter;
import app.json5.JsonHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentRequestAdapter extends JsonConverter {

    private final JsonHelper json;

    PaymentRequestAdapter(JsonHelper json) {
        super(Payment.class);
        this.json = json;
    }

    @Override
    protected JSONObject encode(Object input) throws JSONException {
        return toJson((Payment) input);
    }

    @Override
    protected Payment decode(JSONObject input) throws JSONException {
        return new Payment(
                json.readNumber(input, "amount"),  // Amount
                json.readObject(input, "card", CardInput.class),
                json.readObject(input, "savedCard", CardToken.class),
                json.readObject(input, "auth3dsOptions", ThreeDsVersions.class)
        );
    }

    /**
     * Key names match the ones decode reads, so "savedCard" is filled from getWallet and
     * "auth3dsOptions" from getBillingDetails. Changing either a getter or a key here without the
     * matching read in decode breaks the round trip.
     */
    protected JSONObject toJson(Payment input) throws JSONException {
        final JSONObject object = new JSONObject();
        json.writeNumber(object, "amount", input.getAmount());
        json.writeObject(object, "card", input.getCard());
        json.writeObject(object, "savedCard", input.getWallet());
        json.writeObject(object, "auth3dsOptions", input.getBillingDetails());
        return object;
    }
}
