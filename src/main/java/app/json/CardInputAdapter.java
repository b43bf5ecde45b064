/*
 * Converts CardInput objects to and from a JSON object with six strings, a nested Address under
 * address, and the two flags shouldSave and enableMit. encode casts its argument and delegates to
 * toJson. decode reads the same keys through the JsonHelper in constructor order.
 */
package app.json;

import app.checkout.Address;
import app.checkout.CardInput;
import app.json5.JsonConverter;
import app.json5.JsonHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class CardInputAdapter extends JsonConverter
{
    CardInputAdapter( JsonHelper helper )
    {
        super( CardInput.class );
        this.helper = helper;
    }

    @Override
    protected JSONObject encode( Object obj ) throws JSONException
    {
        return toJson( ( CardInput ) obj );
    }

    @Override
    protected CardInput decode( JSONObject json ) throws JSONException
    {
        return new CardInput(
                helper.readString( json, "cardholderName" ),
                helper.readString( json, "firstName" ),
                helper.readString( json, "lastName" ),
                helper.readString( json, "cardNumber" ),
                helper.readString( json, "expiryDate" ),
                helper.readString( json, "securityCode" ),
                ( Address ) helper.readObject( json, "address", Address.class ),
                Boolean.TRUE.equals( helper.readBoolean( json, "shouldSave" ) ),
                Boolean.TRUE.equals( helper.readBoolean( json, "enableMit" ) )
        );
    }

    protected JSONObject toJson( CardInput req ) throws JSONException
    {
        JSONObject json = new JSONObject();
        helper.writeString( json, "cardholderName", req.getCardholderName() );
        helper.writeString( json, "firstName", req.getFirstName() );
        helper.writeString( json, "lastName", req.getLastName() );
        helper.writeString( json, "cardNumber", req.getCardNumber() );
        helper.writeString( json, "expiryDate", req.getExpiryDate() );
        helper.writeString( json, "securityCode", req.getSecurityCode() );
        helper.writeObject( json, "address", req.getAddress() );
        // getShouldSave and getEnableMit are written as given. On the way back in, decode treats
        // anything but Boolean.TRUE as false.
        helper.writeBoolean( json, "shouldSave", req.getShouldSave() );
        helper.writeBoolean( json, "enableMit", req.getEnableMit() );
        return json;
    }

    private final JsonHelper helper;
}
