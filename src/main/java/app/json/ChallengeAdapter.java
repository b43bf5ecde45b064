/*
 * Converts a Challenge to and from a JSON object holding two nested objects: a ThreeDsChallenge
 * under challengeV1 and an AuthenticationChallenge under authenticationChallenge. Both go through
 * the JsonHelper's object methods, which take the target class so each nested value is read as its
 * own type. The casts after readObject narrow its result to the constructor's parameter types.
 */
package app.json;

import app.checkout.AuthenticationChallenge;
import app.checkout.Challenge;
import app.checkout.ThreeDsChallenge;
import app.json5.JsonConverter;
import app.json5.JsonHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class ChallengeAdapter extends JsonConverter
{
    private final JsonHelper helper;

    ChallengeAdapter( JsonHelper helper )
    {
        super( Challenge.class );
        this.helper = helper;
    }

    @Override
    protected JSONObject encode( Object obj ) throws JSONException
    {
        return toJson( ( Challenge ) obj );
    }

    @Override
    protected Challenge decode( JSONObject json ) throws JSONException
    {
        return new Challenge(
                ( ThreeDsChallenge ) helper.readObject( json, "challengeV1", ThreeDsChallenge.class ),
                ( AuthenticationChallenge ) helper.readObject( json, "authenticationChallenge", AuthenticationChallenge.class ) );
    }

    protected JSONObject toJson( Challenge req ) throws JSONException
    {
        JSONObject json = new JSONObject();
        helper.writeObject( json, "challengeV1", req.getChallengeV1() );
        helper.writeObject( json, "authenticationChallenge", req.getAuthenticationChallenge() );
        return json;
    }
}
