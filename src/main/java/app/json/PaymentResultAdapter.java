/*
 * Converts PaymentResult objects to and from JSON with four strings (status, approvalCode,
 * fundingSource and merchantReference) and three nested objects: a Money under amount, a NewCard
 * under newCard and a MitCard under savedCard. Nested values are written with writeObject and read
 * back with readObject given their class, and the casts narrow those results to the constructor's
 * types. TransactionResultAdapter reads a list of these under transactions.
 */
package app.json;

import app.checkout.MitCard;
import app.checkout.NewCard;
import app.checkout.PaymentResult;
import app.json5.JsonConverter;
import app.json5.JsonHelper;
import app.model3.Money;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentResultAdapter extends JsonConverter
{
    private final JsonHelper helper;

    PaymentResultAdapter( JsonHelper helper )
    {
        super( PaymentResult.class );
        this.helper = helper;
    }

    @Override
    protected JSONObject encode( Object obj ) throws JSONException
    {
        return toJson( ( PaymentResult ) obj );
    }

    @Override
    protected PaymentResult decode( JSONObject json ) throws JSONException
    {
        return new PaymentResult(
                helper.readString( json, "status" ),
                ( Money ) helper.readObject( json, "amount", Money.class ),
                helper.readString( json, "approvalCode" ),
                helper.readString( json, "fundingSource" ),
                helper.readString( json, "merchantReference" ),
                ( NewCard ) helper.readObject( json, "newCard", NewCard.class ),
                ( MitCard ) helper.readObject( json, "savedCard", MitCard.class ) );
    }

    protected JSONObject toJson( PaymentResult res ) throws JSONException
    {
        JSONObject json = new JSONObject();
        helper.writeString( json, "status", res.getStatus() );
        helper.writeObject( json, "amount", res.getAmount() );
        helper.writeString( json, "approvalCode", res.getApprovalCode() );
        helper.writeString( json, "fundingSource", res.getFundingSource() );
        helper.writeString( json, "merchantReference", res.getMerchantReference() );
        helper.writeObject( json, "newCard", res.getNewCard() );
        helper.writeObject( json, "savedCard", res.getSavedCard() );
        return json;
    }
}
