package app.serialization;

import org.json.JSONException;
import org.json.JSONObject;

import purchase.AuthenticationResult;

public abstract class AuthenticationResultJson {

    public static final JSONObject toJson(AuthenticationResult authenticationResult) {
        try {
            final JSONObject data = new JSONObject();
            data.put("result", authenticationResult.getResult());
            data.put("purchaseId", authenticationResult.getPurchaseId());
            data.put("merchantReference", authenticationResult.getMerchantReference());
            // Each challenge is written only when present; otherwise its key is omitted. The JSON
            // keys spell "DS" where the getters use "Ds".
            data.put("threeDS1Challenge", authenticationResult.getThreeDs1Challenge() != null ? ThreeDs1ChallengeJson.toJson(authenticationResult.getThreeDs1Challenge()) : null);
            data.put("threeDSBrowserChallenge", authenticationResult.getThreeDsBrowserChallenge() != null ? ThreeDsBrowserChallengeJson.toJson(authenticationResult.getThreeDsBrowserChallenge()) : null);
            return data;
        } catch (JSONException e) {
            // Also rethrows the JSONExceptions declared by the two challenge serializers.
            throw rethrow(e);
        }
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
