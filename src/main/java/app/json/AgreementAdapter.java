/*
 * Maps an Agreement to a JSON object holding its agreementId and merchantReference strings, and
 * back again, with all reading and writing delegated to the JsonHelper given at construction.
 */
package app.json;

import app.checkout.Agreement;
import app.json5.JsonConverter;
import app.json5.JsonHelper;

import org.json.JSONObject;

public class AgreementAdapter extends JsonConverter
{

    AgreementAdapter( JsonHelper helper )
    {
        super( Agreement.class );
        this.helper = helper;
    }

    @Override
    protected JSONObject encode( Object obj )
    {
        return toJson( ( Agreement ) obj );
    }

    @Override
    protected Agreement decode( JSONObject json )
    {
        return new Agreement(
                helper.readString( json, "agreementId" ),
                helper.readString( json, "merchantReference" ) );
    }

    protected JSONObject toJson( Agreement aggr )
    {
        JSONObject json = new JSONObject();
        helper.writeString( json, "agreementId", aggr.getAgreementId() );
        helper.writeString( json, "merchantReference", aggr.getMerchantReference() );
        return json;
    }

    /**
     * Declared after the methods but assigned in the constructor, so encode and decode always see
     * it set.
     */
    private final JsonHelper helper;
}
