/*
 * Serializes an AuthState into a JSONObject with a loggedIn flag and, when present, the user
 * account rendered by UserAccountJsonKt. Any JSONException is rethrown unchecked through
 * sneakyThrow.
 */
package app.json4;

import kotlin.jvm.internal.Intrinsics;

import app.auth.AuthState;
import auth.Credentials;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class LoggedInStateJsonKt {
    public static final JSONObject loggedInStateToJson(AuthState authState) {
        try {
            Intrinsics.checkNotNullParameter(authState, "<this>");
            JSONObject json = new JSONObject();
            json.put("loggedIn", authState.isLoggedIn());
            Credentials userAccount = authState.getUserAccount();
            // With no account, put receives null, so the userAccount key is left out rather than
            // written as JSON null.
            json.put("userAccount", (Object) userAccount != null ? UserAccountJsonKt.userAccountToJson(userAccount) : null);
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
