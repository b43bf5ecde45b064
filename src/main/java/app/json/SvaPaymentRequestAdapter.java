package app.json;

import app.checkout.Checkout;
import app.json5.JsonConverter;
import app.json5.JsonHelper;
import app.model2.PaymentMethod;
import app.model3.Money;
import app.order.JourneyProduct;
import app.pass.PassToken;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adatpt JSON to and from {@link Checkout} objects.
 */
public class SvaPaymentRequestAdapter extends JsonConverter
{
    private final JsonHelper helper;

    /**
     * Registers this converter for Checkout. The helper is kept for the nested Money,
     * JourneyProduct, PaymentMethod and PassToken fields.
     */
    SvaPaymentRequestAdapter( JsonHelper helper )
    {
        super( Checkout.class );
        this.helper = helper;
    }

    @Override
    protected JSONObject encode( Object obj ) throws JSONException
    {
        return toJson( ( Checkout ) obj );
    }

    @Override
    protected Checkout decode( JSONObject json ) throws JSONException
    {
        // Arguments follow the Checkout constructor order: ledgerPosition, price, productItems,
        // reason, svaId, userIdentity, order. The five payment fields are read from
        // "svaPaymentRequest" when toJson nested them there.
        JSONObject payment = json.has( "svaPaymentRequest" ) ? json.getJSONObject( "svaPaymentRequest" ) : json;
        return new Checkout( helper.readString( payment, "ledgerPosition" ),
                ( Money ) helper.readObject( payment, "price", Money.class ),
                ( JourneyProduct ) helper.readObject( json, "productItems", JourneyProduct.class ),
                helper.readString( payment, "reason" ),
                helper.readString( payment, "svaId" ),
                ( PaymentMethod ) helper.readObject( payment, "userIdentity", PaymentMethod.class ),
                ( PassToken ) helper.readObject( json, "order", PassToken.class ) );
    }

    protected JSONObject toJson( Checkout sreq ) throws JSONException
    {
        JSONObject json = new JSONObject();
        // When payment info is set, it is nested under "svaPaymentRequest" instead of the five
        // flat fields.
        if( sreq.getPaymentInfo() != null )
        {
            helper.writeObject( json, "svaPaymentRequest", sreq.getPaymentInfo() );
        }
        else
        {
            helper.writeString( json, "ledgerPosition", sreq.getSessionId() );
            helper.writeObject( json, "price", sreq.getTotal() );
            helper.writeString( json, "reason", sreq.getLocale() );
            helper.writeString( json, "svaId", sreq.getRedirectUrl() );
            helper.writeObject( json, "userIdentity", sreq.getProvider() );
        }
        // A null config or order leaves its key out rather than writing null.
        if( sreq.getConfig() != null )
        {
            // The config goes under "order", the key decode reads back as a PassToken.
            helper.writeObject( json, "order", sreq.getConfig() );
        }
        if( sreq.getOrder() != null )
        {
            helper.writeObject( json, "productItems", sreq.getOrder() );
        }
        return json;
    }
}
