/*
 * Converts Transaction objects to and from JSON holding a Money under amount, a Payment under
 * transaction, a requestReference string, a RiderDetails under rider and the mode under reason.
 * The mode is stored by enum constant name and parsed back with AuthMode.parse. Several keys
 * differ from the getter names: getCheckout goes to transaction, getReference to requestReference
 * and getResult to rider.
 */
package app.json;

import app.checkout.AuthMode;
import app.checkout.Payment;
import app.checkout.RiderDetails;
import app.checkout.Transaction;
import app.json5.JsonConverter;
import app.json5.JsonHelper;
import app.model3.Money;

import org.json.JSONException;
import org.json.JSONObject;

public class TransactionRequestAdapter extends JsonConverter
{
    private final JsonHelper helper;

    TransactionRequestAdapter( JsonHelper helper )
    {
        super( Transaction.class );
        this.helper = helper;
    }

    @Override
    protected JSONObject encode( Object obj ) throws JSONException
    {
        return toJson( ( Transaction ) obj );
    }

    @Override
    protected Transaction decode( JSONObject json ) throws JSONException
    {
        return new Transaction(
                ( Money ) helper.readObject( json, "amount", Money.class ),
                ( Payment ) helper.readObject( json, "transaction", Payment.class ),
                helper.readString( json, "requestReference" ),
                ( RiderDetails ) helper.readObject( json, "rider", RiderDetails.class ),
                AuthMode.parse( helper.readString( json, "reason" ) ) );
    }

    protected JSONObject toJson( Transaction req ) throws JSONException
    {
        JSONObject json = new JSONObject();
        helper.writeObject( json, "amount", req.getAmount() );
        helper.writeObject( json, "transaction", req.getCheckout() );
        helper.writeString( json, "requestReference", req.getReference() );
        helper.writeObject( json, "rider", req.getResult() );
        // getKind must not be null, because name() is called on it directly and would throw
        // NullPointerException.
        helper.writeString( json, "reason", req.getKind().name() );
        return json;
    }
}
