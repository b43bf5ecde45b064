/*
 * Converts Offer to and from a JSON object with seven entries: a Money amount, two strings, a list
 * of Payment and three nested objects, every value going through JsonHelper. writePaymentRequest
 * pairs each Offer getter with one key. decode reads the same keys and passes them to the Offer
 * constructor by position: amount, description, payments, products, requestReference,
 * userIdentity, order.
 */
package app.json;

import app.checkout.Offer;
import app.checkout.Payment;
import app.json5.JsonConverter;
import app.json5.JsonHelper;
import app.model3.Money;
import app.order.JourneyProduct;
import app.model2.PaymentMethod;
import app.pass.PassToken;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentRequestJsonConverter extends JsonConverter {
    private final JsonHelper helper;

    PaymentRequestJsonConverter(JsonHelper jsonHelper) {
        super(Offer.class);
        this.helper = jsonHelper;
    }

    @Override
    protected JSONObject encode(Object baseResult) throws JSONException {
        return writePaymentRequest((Offer) baseResult);
    }

    @Override
    protected Offer decode(JSONObject json) throws JSONException {
        return new Offer(
            (Money) this.helper.getObject(json, "amount", Money.class),
            this.helper.getString(json, "description"),
            this.helper.getList(json, "payments", Payment.class),
            (JourneyProduct) this.helper.getObject(json, "products", JourneyProduct.class),
            this.helper.getString(json, "requestReference"),
            (PaymentMethod) this.helper.getObject(json, "userIdentity", PaymentMethod.class),
            (PassToken) this.helper.getObject(json, "order", PassToken.class)
        );
    }

    protected JSONObject writePaymentRequest(Offer paymentRequest) throws JSONException {
        JSONObject json = new JSONObject();
        // Keys are written in a different order than decode reads them. JSONObject looks entries
        // up by name, so only the key names have to agree.
        this.helper.putObject(json, "userIdentity", paymentRequest.getPricing());
        this.helper.putString(json, "requestReference", paymentRequest.getCode());
        this.helper.putObject(json, "amount", paymentRequest.getAmount());
        this.helper.putString(json, "description", paymentRequest.getCurrency());
        this.helper.putList(json, "payments", paymentRequest.getLines());
        // "products" and "order" are written only when non-null, so the JSON may lack them. decode
        // still asks for both keys, and whatever getObject returns for a missing key becomes that
        // constructor argument.
        if (paymentRequest.getMethod() != null) {
            this.helper.putObject(json, "products", paymentRequest.getMethod());
        }
        if (paymentRequest.getPolicy() != null) {
            this.helper.putObject(json, "order", paymentRequest.getPolicy());
        }
        return json;
    }
}
