/*
 * Converts SvaPurchase objects to and from a JSON object with the single string key svaPurchaseId.
 * The value passes between getSvaPurchaseId and the constructor through the shared JsonHelper.
 */
package app.json;

import app.checkout.SvaPurchase;
import app.json5.JsonConverter;
import app.json5.JsonHelper;

import org.json.JSONObject;

public class SvaPurchaseAdapter extends JsonConverter
{
    private final JsonHelper helper;

    SvaPurchaseAdapter( JsonHelper helper )
    {
        super( SvaPurchase.class );
        this.helper = helper;
    }

    @Override
    protected JSONObject encode( Object obj )
    {
        // An argument of any other class fails this cast with ClassCastException.
        return toJson( ( SvaPurchase ) obj );
    }

    @Override
    protected SvaPurchase decode( JSONObject json )
    {
        return new SvaPurchase( helper.readString( json, "svaPurchaseId" ) );
    }

    protected JSONObject toJson( SvaPurchase req )
    {
        JSONObject json = new JSONObject();
        helper.writeString( json, "svaPurchaseId", req.getSvaPurchaseId() );
        return json;
    }
}
