/*
 * Converts KeyValue entries to and from JSON with a stepId string and a value that is either a
 * string or a list of strings. readValue and writeValue choose the branch from the runtime type,
 * so decode and toJson accept the same two shapes.
 */
package app.json;

import java.util.List;

import app.checkout.KeyValue;
import app.json5.JsonConverter;
import app.json5.JsonHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StepAdapter extends JsonConverter
{
    private final JsonHelper helper;

    StepAdapter( JsonHelper helper )
    {
        super( KeyValue.class );
        this.helper = helper;
    }

    private Object readValue( JSONObject json ) throws JSONException
    {
        // JSONObject.get throws JSONException when the key is absent, so a step without a value
        // fails here.
        Object value = json.get( "value" );

        if( value instanceof JSONArray )
        {
            return helper.readList( json, "value", String.class );
        }
        else if( value instanceof String )
        {
            return helper.readString( json, "value" );
        }
        // Numbers, booleans, nested objects and JSON null all reach this throw.
        throw new JSONException( "Invalid type of parsed object." );
    }

    private void writeValue( JSONObject json, KeyValue step ) throws JSONException
    {
        Object value = step.getValue();

        // A null value matches neither instanceof test, so it also reaches the throw below.
        if( value instanceof List )
        {
            helper.writeList( json, "value", ( List ) value );
            return;
        }
        else if( value instanceof String )
        {
            helper.writeString( json, "value", ( String ) value );
            return;
        }
        throw new JSONException( "Invalid type of parsed object." );
    }

    @Override
    protected JSONObject encode( Object obj ) throws JSONException
    {
        return toJson( ( KeyValue ) obj );
    }

    @Override
    protected KeyValue decode( JSONObject json ) throws JSONException
    {
        String stepId = helper.readString( json, "stepId" );
        return new KeyValue( stepId, readValue( json ) );
    }

    protected JSONObject toJson( KeyValue collectedStep ) throws JSONException
    {
        JSONObject json = new JSONObject();
        helper.writeString( json, "stepId", collectedStep.getKey() );
        writeValue( json, collectedStep );
        return json;
    }
}
