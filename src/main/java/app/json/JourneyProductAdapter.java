/*
 * Converts JourneyProduct objects to and from JSON with two strings, productRef and journeyId, and
 * three integers: quantity, originId and destinationId.
 */
package app.json;

import app.json5.JsonConverter;
import app.json5.JsonHelper;
import app.model2.JourneyProduct;

import org.json.JSONObject;

public class JourneyProductAdapter extends JsonConverter
{
    private final JsonHelper helper;

    JourneyProductAdapter( JsonHelper helper )
    {
        super( JourneyProduct.class );
        this.helper = helper;
    }

    @Override
    protected JSONObject encode( Object obj )
    {
        return toJson( ( JourneyProduct ) obj );
    }

    @Override
    protected JourneyProduct decode( JSONObject json )
    {
        // decode reads the keys in the same order toJson writes them: the two strings first, then
        // the three integers through readInt.
        return new JourneyProduct(
                helper.readString( json, "productRef" ),
                helper.readString( json, "journeyId" ),
                helper.readInt( json, "quantity" ),
                helper.readInt( json, "originId" ),
                helper.readInt( json, "destinationId" ) );
    }

    protected JSONObject toJson( JourneyProduct jp )
    {
        JSONObject json = new JSONObject();
        helper.writeString( json, "productRef", jp.getProductRef() );
        helper.writeString( json, "journeyId", jp.getJourneyId() );
        // quantity, originId and destinationId are written through writeInt, matching the readInt
        // calls in decode.
        helper.writeInt( json, "quantity", jp.getQuantity() );
        helper.writeInt( json, "originId", jp.getOriginId() );
        helper.writeInt( json, "destinationId", jp.getDestinationId() );
        return json;
    }
}
