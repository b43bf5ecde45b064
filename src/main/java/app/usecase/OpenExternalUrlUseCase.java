/*
 * Opens a URL from a JSON payload in whatever activity handles the VIEW action for it, after
 * requiring an http or https scheme. The outcome goes to the callback held by BaseAction. execute
 * reads "url", validates it with parseUrl and starts the activity, then reports success. It maps
 * each failure to its own result: a missing url gives a JSON reading error, while a rejected
 * scheme or the lack of a handling app gives a standard-exception result.
 */
package app.usecase;

import app.bridge.ActionResult;
import app.bridge.BaseAction;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import kotlin.jvm.functions.Function1;

import kotlin.text.StringsKt;

import org.json.JSONException;
import org.json.JSONObject;

public final class OpenExternalUrlUseCase extends BaseAction {

    public static final OpenExternalUrlUseCase.Companion companion = new OpenExternalUrlUseCase.Companion();
    private final Context context;
    private final JSONObject data;

    public OpenExternalUrlUseCase(
            Context context,
            JSONObject data,
            Function1 callback) {
        super(callback);
        this.context = context;
        this.data = data;
    }

    public void execute() {
        try {
            String rawUrlString = data.getString("url");
            Uri valiatedUrl = parseUrl(rawUrlString);

            // The new-task flag added below lets startActivity work even when context is not an
            // Activity, such as an application context.
            Intent browserIntent = new Intent("android.intent.action.VIEW", valiatedUrl);
            // FLAG_ACTIVITY_NEW_TASK
            browserIntent.addFlags(268435456);

            context.startActivity(browserIntent);
            getCallback().invoke(ActionResult.VoidSuccessResult.instance);
        } catch (JSONException jsonException) {
            Log.w("OpenExternalUrlUseCase", "JSONException: " + jsonException.getMessage());
            getCallback().invoke(ActionResult.ReadingJsonErrorResult.INSTANCE);
        } catch (ActivityNotFoundException activityException) {
            Log.w("OpenExternalUrlUseCase", "ActivityNotFoundException: " + activityException.getMessage());
            getCallback().invoke(new ActionResult.StdExceptionResult(activityException));
        } catch (Exception exception) {
            Log.w("OpenExternalUrlUseCase", "Exception: " + exception.getMessage());
            getCallback().invoke(new ActionResult.StdExceptionResult(exception));
        }
    }

    // accepts only http and https urls
    private Uri parseUrl(String url) throws Exception {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (scheme == null || StringsKt.isBlank(scheme)
                || (
                !StringsKt.equals(uri.getScheme(), "http", true)
                        && !StringsKt.equals(uri.getScheme(), "https", true)
        )) {
            throw new Exception("url.error.invalid");
        }

        return uri;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
