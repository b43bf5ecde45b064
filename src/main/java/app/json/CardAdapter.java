/*
 * Converts PaymentCard objects to and from JSON with seven string fields, a nested Address, a list
 * of missing field names and two flags. Nested and list values go through the JsonHelper's object
 * and list methods, so the Address sits under its own address key rather than being flattened into
 * this object.
 */
package app.json;

import java.util.Collections;

import app.checkout.Address;
import app.checkout.PaymentCard;
import app.json5.JsonConverter;
import app.json5.JsonHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class CardAdapter extends JsonConverter
{

  protected CardAdapter( JsonHelper helper )
  {
    super( PaymentCard.class );
    this.helper = helper;
  }

  @Override
  protected JSONObject encode( Object obj ) throws JSONException
  {
    return toJson( ( PaymentCard ) obj );
  }

    @Override
  protected PaymentCard decode( JSONObject json ) throws JSONException
  {
    return new PaymentCard(
        helper.readString( json, "cardType" ),
        helper.readString( json, "cardholderName" ),
        helper.readString( json, "expiryDate" ),
        helper.readString( json, "label" ),
        helper.readString( json, "firstSix" ),
        helper.readString( json, "lastFour" ),
        helper.readString( json, "savedToken" ),
        ( Address ) helper.readObject( json, "address", Address.class ),
        helper.readListOrDefault( json, "missingFields", String.class, Collections.EMPTY_LIST ),
        Boolean.TRUE.equals( helper.readBoolean( json, "mitEnabled" ) ),
        Boolean.TRUE.equals( helper.readBoolean( json, "requiresSecurityCode" ) )
    );
  }

    protected JSONObject toJson( PaymentCard card ) throws JSONException
    {
        JSONObject json = new JSONObject();
        helper.writeString( json, "cardType", card.getCardType() );
        helper.writeString( json, "cardholderName", card.getCardholderName() );
        helper.writeString( json, "expiryDate", card.getExpiryDate() );
        helper.writeString( json, "label", card.getLabel() );
        helper.writeString( json, "firstSix", card.getFirstSix() );
        helper.writeString( json, "lastFour", card.getLastFour() );
        helper.writeString( json, "savedToken", card.getSavedToken() );
        helper.writeObject( json, "address", card.getAddress() );
        helper.writeList( json, "missingFields", card.getMissingFields() );
        helper.writeBoolean( json, "mitEnabled", card.getMitEnabled() );
        helper.writeBoolean( json, "requiresSecurityCode", card.getRequiresSecurityCode() );
        return json;
    }

  private final JsonHelper helper;
}
