/*
 * Converts Contact2 objects to and from a card-details JSON object holding three strings, a nested
 * Address and an expiry string. The JSON keys do not share names with the getters, so toJson
 * carries the pairing: getName goes to cardholderName, getEmail to firstName, getPhone to lastName
 * and getNote to expiryDate.
 */
package app.json;

import app.checkout.Address;
import app.checkout.Contact2;
import app.json5.JsonConverter;
import app.json5.JsonHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class CardDetailsAdapter extends JsonConverter
{

  CardDetailsAdapter( JsonHelper helper )
  {
    super( Contact2.class );
    this.helper = helper;
  }

  @Override
  protected JSONObject encode( Object obj ) throws JSONException
  {
    return toJson( ( Contact2 ) obj );
  }

    @Override
    protected Contact2 decode( JSONObject json ) throws JSONException {
        // The Address is read by the helper as its own type under the address key, matching the
        // writeObject call in toJson.
        return new Contact2(
                helper.readString( json, "cardholderName" ),
                helper.readString( json, "firstName" ),
                helper.readString( json, "lastName" ),
                ( Address ) helper.readObject( json, "address", Address.class ),
                helper.readString( json, "expiryDate" )
        );
    }

    protected JSONObject toJson( Contact2 req ) throws JSONException
    {
        JSONObject json = new JSONObject();
        helper.writeString( json, "cardholderName", req.getName() );
        helper.writeString( json, "firstName", req.getEmail() );
        helper.writeString( json, "lastName", req.getPhone() );
        helper.writeObject( json, "address", req.getAddress() );
        helper.writeString( json, "expiryDate", req.getNote() );
        return json;
    }

    private final JsonHelper helper;
}
