/*
 * Converts AuthenticationChallenge objects to and from a JSON object of three strings: returnUrl,
 * authenticationScript and signature. ChallengeAdapter nests this type under the key
 * authenticationChallenge.
 */
package app.json;

import app.checkout.AuthenticationChallenge;
import app.json5.JsonConverter;
import app.json5.JsonHelper;

import org.json.JSONObject;

public class AuthenticationChallengeAdapter extends JsonConverter
{
    private final JsonHelper helper;

    AuthenticationChallengeAdapter( JsonHelper helper )
    {
        super( AuthenticationChallenge.class );
        this.helper = helper;
    }

    @Override
    protected JSONObject encode( Object obj )
    {
        return toJson( ( AuthenticationChallenge ) obj );
    }

    @Override
    protected AuthenticationChallenge decode( JSONObject json )
    {
        // decode mirrors toJson key for key, so a JSON object produced by toJson carries every key
        // this constructor call reads.
        return new AuthenticationChallenge(
                helper.readString( json, "returnUrl" ),
                helper.readString( json, "authenticationScript" ),
                helper.readString( json, "signature" ) );
    }

    protected JSONObject toJson( AuthenticationChallenge req )
    {
        JSONObject json = new JSONObject();
        helper.writeString( json, "returnUrl", req.getReturnUrl() );
        helper.writeString( json, "authenticationScript", req.getAuthenticationScript() );
        helper.writeString( json, "signature", req.getSignature() );
        return json;
    }
}
