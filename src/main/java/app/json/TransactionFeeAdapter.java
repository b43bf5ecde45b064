/*
 * Converts a Charge to and from a JSON object whose only key, transactionFee, holds a nested
 * Money. It extends BaseIdAdapter, so its hooks are serialize, which takes a BrokerResponse, and
 * deserialize. The helper goes to the base constructor and is also kept here for the Money read
 * and write.
 */
package app.json;

import app.checkout.Charge;
import app.json5.JsonHelper;
import app.model3.Money;
import app.network.BrokerResponse;
import app.serialization.BaseIdAdapter;

import org.json.JSONException;
import org.json.JSONObject;

public class TransactionFeeAdapter extends BaseIdAdapter
{
    private final JsonHelper helper;

    TransactionFeeAdapter( JsonHelper helper )
    {
        super( helper, Charge.class );
        this.helper = helper;
    }

    @Override
    protected JSONObject serialize( BrokerResponse obj ) throws JSONException
    {
        // Any BrokerResponse other than a Charge fails this cast with ClassCastException.
        return toJson( ( Charge ) obj );
    }

    @Override
    protected Charge deserialize( JSONObject json ) throws JSONException
    {
        return new Charge(
                ( Money ) helper.readObject( json, "transactionFee", Money.class ) );
    }

    protected JSONObject toJson( Charge fee ) throws JSONException
    {
        JSONObject json = new JSONObject();
        helper.writeObject( json, "transactionFee", fee.getAmount() );
        return json;
    }
}
