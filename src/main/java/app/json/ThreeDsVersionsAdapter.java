/*
 * Converts ThreeDsVersions objects to and from a JSON object whose supported3dsVersions key holds
 * a list of strings. toJson writes getSupported3dsVersions with writeList, and decode reads it
 * back with readList using String.class as the element type.
 */
package app.json;

import app.checkout.ThreeDsVersions;
import app.json5.JsonConverter;
import app.json5.JsonHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class ThreeDsVersionsAdapter extends JsonConverter
{
    private final JsonHelper helper;

    ThreeDsVersionsAdapter( JsonHelper helper )
    {
        super( ThreeDsVersions.class );
        this.helper = helper;
    }

    @Override
    protected JSONObject encode( Object obj ) throws JSONException
    {
        return toJson( ( ThreeDsVersions ) obj );
    }

    @Override
    protected ThreeDsVersions decode( JSONObject json ) throws JSONException
    {
        return new ThreeDsVersions(
                helper.readList( json, "supported3dsVersions", String.class ) );
    }

    protected JSONObject toJson( ThreeDsVersions req ) throws JSONException
    {
        JSONObject json = new JSONObject();
        // The list is handed to writeList as is; its contents are not checked here.
        helper.writeList( json, "supported3dsVersions", req.getSupported3dsVersions() );
        return json;
    }
}
