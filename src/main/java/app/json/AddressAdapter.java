/*
 * Converts Address objects to and from a flat JSON object with five string keys. encode casts its
 * argument and hands it to toJson, which copies each getter into the JSON through the shared
 * JsonHelper. decode reads the same keys back and passes them to the Address constructor.
 */
package app.json;

import app.checkout.Address;
import app.json5.JsonConverter;
import app.json5.JsonHelper;

import org.json.JSONObject;

public class AddressAdapter extends JsonConverter
{
    private final JsonHelper helper;

    AddressAdapter( JsonHelper helper )
    {
        super( Address.class );
        this.helper = helper;
    }

    @Override
    protected JSONObject encode( Object obj )
    {
        return toJson( ( Address ) obj );
    }

    @Override
    protected Address decode( JSONObject json )
    {
        // Keys are looked up by name, so the order toJson writes them in, with postCode before
        // countryCode, does not have to match the order of these arguments.
        return new Address(
                helper.readString( json, "addressLine1" ),
                helper.readString( json, "city" ),
                helper.readString( json, "state" ),
                helper.readString( json, "countryCode" ),
                helper.readString( json, "postCode" ) );
    }

    protected JSONObject toJson( Address address )
    {
        JSONObject json = new JSONObject();
        helper.writeString( json, "addressLine1", address.getStreet() );
        helper.writeString( json, "city", address.getCity() );
        helper.writeString( json, "state", address.getRegion() );
        helper.writeString( json, "postCode", address.getPostalCode() );
        helper.writeString( json, "countryCode", address.getCountry() );
        return json;
    }
}
