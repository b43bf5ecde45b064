/*
 * Converts PaymentMethod objects to and from a JSON object with the string keys appId and
 * accountId. toJson reads them from the getters, and decode passes them to the constructor in that
 * order, both through the shared JsonHelper.
 */
package app.json;

import app.json5.JsonConverter;
import app.json5.JsonHelper;
import app.model2.PaymentMethod;

import org.json.JSONObject;

public class AppAccountAdapter extends JsonConverter
{
    private final JsonHelper helper;

    AppAccountAdapter( JsonHelper helper )
    {
        super( PaymentMethod.class );
        this.helper = helper;
    }

    @Override
    protected JSONObject encode( Object obj )
    {
        // An argument that is not a PaymentMethod fails this cast with ClassCastException.
        return toJson( ( PaymentMethod ) obj );
    }

    @Override
    protected PaymentMethod decode( JSONObject json )
    {
        return new PaymentMethod(
                helper.readString( json, "appId" ),
                helper.readString( json, "accountId" ) );
    }

    protected JSONObject toJson( PaymentMethod auth )
    {
        JSONObject json = new JSONObject();
        helper.writeString( json, "appId", auth.getAppId() );
        helper.writeString( json, "accountId", auth.getAccountId() );
        return json;
    }
}
