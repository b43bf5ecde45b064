/*
 * Stores a FullName in a JSON object under card-summary keys and rebuilds it from one. The keys
 * follow the card names, not the getters: getGivenName goes to cardholderName, getFamilyName to
 * firstSix, getMiddleName to lastFour and getNickname to approvalCode. decode passes the four keys
 * to the constructor in that same order.
 */
package app.json;

import app.checkout.FullName;
import app.json5.JsonConverter;
import app.json5.JsonHelper;

import org.json.JSONObject;

public class CardSummaryAdapter extends JsonConverter
{
    private final JsonHelper helper;

    CardSummaryAdapter( JsonHelper helper )
    {
        super( FullName.class );
        this.helper = helper;
    }

    @Override
    protected JSONObject encode( Object obj )
    {
        return toJson( ( FullName ) obj );
    }

    @Override
    protected FullName decode( JSONObject json )
    {
        return new FullName(
                helper.readString( json, "cardholderName" ),
                helper.readString( json, "firstSix" ),
                helper.readString( json, "lastFour" ),
                helper.readString( json, "approvalCode" ) );
    }

    protected JSONObject toJson( FullName res )
    {
        JSONObject json = new JSONObject();
        helper.writeString( json, "cardholderName", res.getGivenName() );
        helper.writeString( json, "firstSix", res.getFamilyName() );
        helper.writeString( json, "lastFour", res.getMiddleName() );
        helper.writeString( json, "approvalCode", res.getNickname() );
        return json;
    }
}
