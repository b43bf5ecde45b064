/*
 * Renders Credentials as a JSONObject of accountId, emailAddress and username, which the
 * login-state and login-response serializers use as their nested userAccount object.
 */
package app.json4;

import kotlin.jvm.internal.Intrinsics;

import auth.Credentials;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class UserAccountJsonKt {
    public static final JSONObject userAccountToJson(Credentials credentials) {
        try {
            Intrinsics.checkNotNullParameter(credentials, "<this>");
            JSONObject json = new JSONObject();
            // A null getter result omits its key, since put with null removes the mapping.
            json.put("accountId", credentials.getAccountId());
            json.put("emailAddress", credentials.getEmailAddress());
            json.put("username", credentials.getUsername());
            return json;
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
