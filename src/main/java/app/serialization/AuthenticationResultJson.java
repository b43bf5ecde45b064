/*
 * Converts an AccountInfo into a JSON object, nesting the two challenge objects through their own
 * serializers when they are present.
 */
package app.serialization;

import org.json.JSONException;
import org.json.JSONObject;

import app.payment.model.AccountInfo;

public abstract class AuthenticationResultJson {

    public static final JSONObject toJson(AccountInfo authenticationResult) {
        try {
            final JSONObject data = new JSONObject();
            data.put("result", authenticationResult.getAccountId());
            data.put("purchaseId", authenticationResult.getName());
            data.put("merchantReference", authenticationResult.getCode());
            // A null provider or region puts null, and org.json's put removes the key for a null
            // value, so the output leaves the challenge key out rather than holding a JSON null.
            data.put("threeDS1Challenge", authenticationResult.getProvider() != null ? ThreeDs1ChallengeJson.toJson(authenticationResult.getProvider()) : null);
            data.put("threeDSBrowserChallenge", authenticationResult.getRegion() != null ? ThreeDsBrowserChallengeJson.toJson(authenticationResult.getRegion()) : null);
            return data;
        } catch (JSONException e) {
            // rethrow never returns; the throw keyword only satisfies the compiler, and callers
            // receive the original JSONException without a wrapper.
            throw rethrow(e);
        }
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
