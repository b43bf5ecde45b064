/*
 * Converts Options objects to and from a JSON object whose only key, data, holds a list of
 * KeyValue entries. The list goes through the JsonHelper's list methods with KeyValue.class as the
 * element type, which is the class StepAdapter handles.
 */
package app.json;

import app.checkout.KeyValue;
import app.checkout.Options;
import app.json5.JsonConverter;
import app.json5.JsonHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class DataAdapter extends JsonConverter
{
    private final JsonHelper helper;

    DataAdapter( JsonHelper helper )
    {
        super( Options.class );
        this.helper = helper;
    }

    @Override
    protected JSONObject encode( Object obj ) throws JSONException
    {
        return toJson( ( Options ) obj );
    }

    @Override
    protected Options decode( JSONObject json ) throws JSONException
    {
        return new Options(
                helper.readList( json, "data", KeyValue.class ) );
    }

    protected JSONObject toJson( Options stepGroup ) throws JSONException
    {
        JSONObject json = new JSONObject();
        helper.writeList( json, "data", stepGroup.getEntries() );
        return json;
    }
}
