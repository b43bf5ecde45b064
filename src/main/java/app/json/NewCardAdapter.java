/*
 * Converts NewCard objects to and from a JSON object with the strings cardholderName, firstSix and
 * lastFour. PaymentResultAdapter nests a NewCard under the key newCard and reads it with
 * NewCard.class.
 */
package app.json;

import app.checkout.NewCard;
import app.json5.JsonConverter;
import app.json5.JsonHelper;

import org.json.JSONObject;

public class NewCardAdapter extends JsonConverter
{
    private final JsonHelper helper;

    NewCardAdapter( JsonHelper helper )
    {
        super( NewCard.class );
        this.helper = helper;
    }

    @Override
    protected JSONObject encode( Object obj )
    {
        return toJson( ( NewCard ) obj );
    }

    @Override
    protected NewCard decode( JSONObject json )
    {
        // Constructor arguments follow the key order toJson writes: cardholderName, then firstSix,
        // then lastFour.
        return new NewCard(
                helper.readString( json, "cardholderName" ),
                helper.readString( json, "firstSix" ),
                helper.readString( json, "lastFour" ) );
    }

    protected JSONObject toJson( NewCard card )
    {
        JSONObject json = new JSONObject();
        helper.writeString( json, "cardholderName", card.getCardholderName() );
        helper.writeString( json, "firstSix", card.getFirstSix() );
        helper.writeString( json, "lastFour", card.getLastFour() );
        return json;
    }
}
