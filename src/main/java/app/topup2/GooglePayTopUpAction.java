/*
 * Requests a Google Pay payment option for a top-up and returns it as JSON through the BaseAction
 * callback. start reads only amount and topUpRequestId. runAsync then calls
 * getGooglePayPaymentOptionForTopUp and hands the Result to handleResponse. A failed Result
 * becomes SdkErrorResult, and a GooglePayOption becomes SuccessResult via GooglePayOptionJson. A
 * missing or non-numeric field produces ReadingJsonErrorResult, and no request is made.
 */
package app.topup2;

import kotlin.Unit;

import app.bridge.ActionResult;
import app.bridge.BaseAction;
import app.bridge.CallbackDispatcher;
import app.core2.Result;
import app.core2.SdkInstance;
import com.belsavik.justride.sdk.models.purchase.GooglePayOption;
import app.serialization.GooglePayOptionJson;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public final class GooglePayTopUpAction extends BaseAction {
    private final SdkInstance sdkInstance;
    private final JSONObject data;

    public GooglePayTopUpAction(SdkInstance sdkInstance, JSONObject data, Function1 callback) {
        super(callback);
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.sdkInstance = sdkInstance;
        this.data = data;
    }

    /**
     * Static adapter that lets the runAsync completion lambda reach handleResponse.
     */
    private static final Unit handleResult(GooglePayTopUpAction action, Result response) {
        Intrinsics.checkNotNullParameter(response, "it");
        action.handleResponse(response);
        return Unit.INSTANCE;
    }

    /**
     * Passes the request id before the amount. A null return from the API fails the Kotlin check
     * with NullPointerException.
     */
    private static final Result fetchGooglePayOption(GooglePayTopUpAction action, String str, long j) {
        Result fetchAccountOptions = action.sdkInstance.api().getGooglePayPaymentOptionForTopUp(str, j);
        Intrinsics.checkNotNullExpressionValue(fetchAccountOptions, "getGooglePayPaymentOptionForTopUp(...)");
        return fetchAccountOptions;
    }

    public void start() {
        try {
            // If amount is missing or not numeric, getLong throws here, before topUpRequestId is
            // read.
            final long amount = this.data.getLong("amount");
            final String topUpRequestId = this.data.getString("topUpRequestId");
            final GooglePayTopUpAction action = this;
            CallbackDispatcher.runAsync(() -> fetchGooglePayOption(action, topUpRequestId, amount), result -> handleResult(this, (Result) result));
        } catch (JSONException e) {
            getCallback().invoke(ActionResult.ReadingJsonErrorResult.INSTANCE);
        }
    }

    private final void handleResponse(Result response) {
        // The error branch returns early, so the value cast below runs only on success.
        if (response.hasFailed()) {
            Function1 callback = getCallback();
            callback.invoke(new ActionResult.SdkErrorResult(response.getError()));
            return;
        }
        GooglePayOption value = (GooglePayOption) response.getValue();
        Function1 callback2 = getCallback();
        // A successful Result with a null value throws NullPointerException instead of reaching
        // the callback.
        Intrinsics.checkNotNull(value);
        JSONObject json = GooglePayOptionJson.toJson(value);
        callback2.invoke(new ActionResult.SuccessResult(json));
    }
}
