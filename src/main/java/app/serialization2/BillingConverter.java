package app.serialization2;

import org.json.JSONObject;

import app.json5.JsonConverter;
import app.json5.JsonHelper;
import app.model2.PaymentMethod;
import app.model3.Money;
import app.ticket.Billing;

/**
 * The ticket refund body (Billing, as BillingFactory fills it from the refund preview): "groupId"
 * (name), "purchasePartner" (label), "refundAmount" (address, a Money), "refundReason" (city),
 * "iin" (zip) and "userIdentity" (payment, the app and account ids).
 */
public class BillingConverter extends JsonConverter {

    private final JsonHelper jsonHelper;

    BillingConverter(JsonHelper jsonHelper) {
        super(Billing.class);
        this.jsonHelper = jsonHelper;
    }

    @Override
    protected Billing decode(JSONObject json) {
        return new Billing(jsonHelper.getString(json, "groupId"),
                jsonHelper.getString(json, "purchasePartner"),
                jsonHelper.getObject(json, "refundAmount", Money.class),
                jsonHelper.getString(json, "refundReason"),
                jsonHelper.getString(json, "iin"),
                jsonHelper.getObject(json, "userIdentity", PaymentMethod.class));
    }

    /**
     * Writes the keys decode reads; null values leave their key out.
     */
    @Override
    protected JSONObject encode(Object object) {
        Billing billing = (Billing) object;
        JSONObject json = new JSONObject();
        jsonHelper.putString(json, "groupId", billing.getName());
        jsonHelper.putString(json, "purchasePartner", billing.getLabel());
        jsonHelper.putObject(json, "refundAmount", billing.getAddress());
        jsonHelper.putString(json, "refundReason", billing.getCity());
        jsonHelper.putString(json, "iin", billing.getZip());
        jsonHelper.putObject(json, "userIdentity", billing.getPayment());
        return json;
    }
}
