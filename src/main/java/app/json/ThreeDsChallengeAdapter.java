/*
 * Converts ThreeDsChallenge objects to and from a JSON object of five strings (md, paReq, termUrl,
 * url and version), each copied through the JsonHelper. ChallengeAdapter nests this type under the
 * key challengeV1.
 */
package app.json;

import app.checkout.ThreeDsChallenge;
import app.json5.JsonConverter;
import app.json5.JsonHelper;

import org.json.JSONObject;

public class ThreeDsChallengeAdapter extends JsonConverter
{
    private final JsonHelper helper;

    ThreeDsChallengeAdapter( JsonHelper helper )
    {
        // Passes ThreeDsChallenge.class to the base converter; encode relies on this by casting
        // its argument to that type.
        super( ThreeDsChallenge.class );
        this.helper = helper;
    }

    @Override
    protected JSONObject encode( Object obj )
    {
        return toJson( ( ThreeDsChallenge ) obj );
    }

    @Override
    protected ThreeDsChallenge decode( JSONObject json )
    {
        // decode reads the same five keys toJson writes, so output from toJson supplies every
        // argument here.
        return new ThreeDsChallenge(
                helper.readString( json, "md" ),
                helper.readString( json, "paReq" ),
                helper.readString( json, "termUrl" ),
                helper.readString( json, "url" ),
                helper.readString( json, "version" ) );
    }

    protected JSONObject toJson( ThreeDsChallenge req )
    {
        JSONObject json = new JSONObject();
        helper.writeString( json, "md", req.getMd() );
        helper.writeString( json, "paReq", req.getPaReq() );
        helper.writeString( json, "termUrl", req.getTermUrl() );
        helper.writeString( json, "url", req.getUrl() );
        helper.writeString( json, "version", req.getVersion() );
        return json;
    }
}
