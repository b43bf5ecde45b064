/*
 * Writes a 3DS1 challenge's issuer URL, paReq, md, term URL and challenge HTML into a flat JSON
 * object.
 */
package app.serialization;

import org.json.JSONException;
import org.json.JSONObject;

import com.belsavik.justride.sdk.models.purchase.ThreeDs1Challenge;

public abstract class ThreeDs1ChallengeJson {

    /**
     * JSONException is declared rather than caught; AuthenticationResultJson calls this inside its
     * try and rethrows the exception.
     */
    public static final JSONObject toJson(ThreeDs1Challenge threeDs1Challenge) throws JSONException {
        final JSONObject data = new JSONObject();
        data.put("issuerURL", threeDs1Challenge.getIssuerURL());
        data.put("paReq", threeDs1Challenge.getPaReq());
        data.put("md", threeDs1Challenge.getMd());
        data.put("termURL", threeDs1Challenge.getTermURL());
        data.put("challengeHTML", threeDs1Challenge.getChallengeHTML());
        return data;
    }

}
