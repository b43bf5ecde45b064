/*
 * Turns a BaseError into a JSON object holding its code, descriptions, domain and connectivity
 * flag, and nests any underlying error chain recursively.
 */
package json;

import app.core.BaseError;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public abstract class ErrorJsonKt {

    public static final JSONObject toJson(final BaseError error) {
        try {
            Intrinsics.checkNotNullParameter(error, "<this>");
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("code", error.getCode().intValue());
            jSONObject.put("description", error.getDescription());
            jSONObject.put("domain", error.getDomain());
            jSONObject.put("fullDescription", error.getFullDescription());
            jSONObject.put("isNetworkConnectivityError", error.isNetworkConnectivityError());

                BaseError underlyingError = error.getUnderlyingError();
                if (underlyingError != null) {

                    // Each cause is nested under the one before it, so a chain of three errors
                    // yields two levels of underlyingError.
                    jSONObject.put("underlyingError", toJson(underlyingError));
                }
                return jSONObject;
        } catch (Throwable th) {
            // Any failure, including a JSONException from put, leaves through rethrow unchanged,
            // so callers see it although the method declares no checked exception.
            throw rethrow(th);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
