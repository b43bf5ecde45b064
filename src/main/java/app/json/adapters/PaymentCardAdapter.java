package app.json.adapters;

import app.json5.JsonConverter;
import app.json5.JsonHelper;
import app.model3.PaymentCard;
import org.json.JSONObject;

/**
 * Adapter that maps a {@link PaymentCard} 
 * object to JSON and vice versa.
 */
public class PaymentCardAdapter extends JsonConverter {

    // DI
    private final JsonHelper converter;

    /**
     * Constructor
     * 
     * @param converter     the converter
     */
    PaymentCardAdapter(JsonHelper converter) {
        // encode casts to PaymentCard, so this converter must only receive that type.
        super(PaymentCard.class);
        this.converter = converter;
    }

    /**
     * Map the incoming object to JSON.
     * 
     * @param object        the {@link PaymentCard}
     * @return              the JSON object
     */
    @Override
    protected JSONObject encode(Object object) {
        return toJson((PaymentCard) object);
    }

    /**
     * Map the JSON object to a {@link PaymentCard} object.
     * 
     * @param object            the JSON object
     * @return             the {@link PaymentCard} object
     */
    @Override
    protected PaymentCard decode(JSONObject object) {
        // The masked PAN comes first, then the card type. Both are strings, so swapping them
        // compiles but exchanges them.
        return new PaymentCard(
            converter.getString(object, "maskedPan"), 
            converter.getString(object, "paymentCardType")
        );
    }

    /**
     * Map the {@link PaymentCard} object to a JSON object.
     * 
     * @param obj           the {@link PaymentCard} object
     * @return         the JSON object
     */
    protected JSONObject toJson(final PaymentCard obj) {
        final JSONObject data = new JSONObject();

        // These keys must match decode for the card to decode back unchanged.
        converter.putString(data, "maskedPan", obj.getMaskedPan());
        converter.putString(data, "paymentCardType", 
            obj.getPaymentCardType()
        );

        return data;
    }
}
