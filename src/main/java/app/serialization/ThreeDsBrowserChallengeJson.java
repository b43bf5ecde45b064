/*
 * Writes a browser 3DS challenge's HTML, URL, authentication script and signature into a flat JSON
 * object under matching keys.
 */
package app.serialization;

import org.json.JSONException;
import org.json.JSONObject;

import com.belsavik.justride.sdk.models.purchase.ThreeDsBrowserChallenge;

public abstract class ThreeDsBrowserChallengeJson {

    /**
     * Declares JSONException so a failure rises to AuthenticationResultJson, whose catch rethrows
     * it unchecked; null values drop their keys.
     */
    public static final JSONObject toJson(ThreeDsBrowserChallenge threeDsBrowserChallenge) throws JSONException {
        final JSONObject data = new JSONObject();
        data.put("challengeHTML", threeDsBrowserChallenge.getChallengeHTML());
        data.put("challengeURL", threeDsBrowserChallenge.getChallengeURL());
        data.put("authenticationScript", threeDsBrowserChallenge.getAuthenticationScript());
        data.put("signature", threeDsBrowserChallenge.getSignature());
        return data;
    }

}
