/*
 * Converts TransactionResult objects to and from JSON with four strings (error, outcome,
 * purchaseId and requestReference) and a transactions list of PaymentResult entries. toJson copies
 * each getter under the key of the same name, and decode reads those keys into the constructor in
 * the same order.
 */
package app.json;

import app.checkout.PaymentResult;
import app.checkout.TransactionResult;
import app.json5.JsonConverter;
import app.json5.JsonHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class TransactionResultAdapter extends JsonConverter
{
    private final JsonHelper helper;

    TransactionResultAdapter( JsonHelper helper )
    {
        super( TransactionResult.class );
        this.helper = helper;
    }

    @Override
    protected JSONObject encode( Object obj ) throws JSONException
    {
        return toJson( ( TransactionResult ) obj );
    }

    @Override
    protected TransactionResult decode( JSONObject json ) throws JSONException
    {
        return new TransactionResult(
                helper.readString( json, "error" ),
                helper.readString( json, "outcome" ),
                helper.readString( json, "purchaseId" ),
                helper.readString( json, "requestReference" ),
                helper.readList( json, "transactions", PaymentResult.class ) );
    }

    protected JSONObject toJson( TransactionResult res ) throws JSONException
    {
        JSONObject json = new JSONObject();
        helper.writeString( json, "error", res.getError() );
        helper.writeString( json, "outcome", res.getOutcome() );
        helper.writeString( json, "purchaseId", res.getPurchaseId() );
        helper.writeString( json, "requestReference", res.getRequestReference() );
        helper.writeList( json, "transactions", res.getTransactions() );
        return json;
    }
}
