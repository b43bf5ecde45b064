/*
 * Converts Basket objects to and from JSON with a Money under amount, a list of Payment entries
 * under transactions, a requestReference string and a PaymentMethod under userIdentity. toJson
 * writes keys whose names differ from the getters: getItems goes to transactions, getTotal to
 * amount, getGateway to userIdentity and getCurrency to requestReference. decode reads them in
 * constructor order.
 */
package app.json;

import app.checkout.Basket;
import app.checkout.Payment;
import app.json5.JsonConverter;
import app.json5.JsonHelper;
import app.model2.PaymentMethod;
import app.model3.Money;

import org.json.JSONException;
import org.json.JSONObject;

public class TransactionsRequestAdapter extends JsonConverter
{
    private final JsonHelper helper;

    TransactionsRequestAdapter( JsonHelper helper )
    {
        super( Basket.class );
        this.helper = helper;
    }

    @Override
    protected JSONObject encode( Object obj ) throws JSONException
    {
        return toJson( ( Basket ) obj );
    }

    @Override
    protected Basket decode( JSONObject json ) throws JSONException
    {
        return new Basket(
                ( Money ) helper.readObject( json, "amount", Money.class ),
                helper.readList( json, "transactions", Payment.class ),
                helper.readString( json, "requestReference" ),
                ( PaymentMethod ) helper.readObject( json, "userIdentity", PaymentMethod.class ) );
    }

    protected JSONObject toJson( Basket req ) throws JSONException
    {
        JSONObject json = new JSONObject();
        helper.writeList( json, "transactions", req.getItems() );
        helper.writeObject( json, "amount", req.getTotal() );
        helper.writeObject( json, "userIdentity", req.getGateway() );
        helper.writeString( json, "requestReference", req.getCurrency() );
        return json;
    }
}
