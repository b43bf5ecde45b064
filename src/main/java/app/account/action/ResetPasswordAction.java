/*
 * Requests a password reset for a username taken from the request JSON and reports the outcome
 * through the callback. execute reads the username and schedules performRequest through
 * CallbackDispatcher.runAsync. The Result passes through onRequestCompleted to handleResponse, and
 * success returns no data.
 */
package app.account.action;

import app.bridge.ActionResult;
import app.bridge.BaseAction;
import app.bridge.CallbackDispatcher;
import app.core2.Result;
import app.core2.SdkInstance;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import org.json.JSONException;
import org.json.JSONObject;
import kotlin.Unit;

public final class ResetPasswordAction extends BaseAction {
    private final SdkInstance sdkInstance;
    /**
     * Request payload; only the username key is read.
     */
    private final JSONObject data;

    public ResetPasswordAction(SdkInstance sdkInstance, JSONObject data, Function1 callback) {
        super(callback);
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.sdkInstance = sdkInstance;
        this.data = data;
    }

    /**
     * getString throws JSONException when "username" is absent or null. That is answered with
     * ReadingJsonErrorResult before any request is scheduled.
     */
    public void execute() {
        try {
            String username = this.data.getString("username");
            CallbackDispatcher.runAsync(() -> performRequest(this, username), (response) -> {
                return ResetPasswordAction.onRequestCompleted(this, (Result) response);
            });
        } catch (JSONException e) {
            this.getCallback().invoke(ActionResult.ReadingJsonErrorResult.INSTANCE);
        }

    }

    /**
     * Calls resetAccountPassword with the captured username and throws if the Result is null.
     */
    private static final Result performRequest(ResetPasswordAction action, String username) {
        Result result = action.sdkInstance.getAccountApi().resetAccountPassword(username);
        Intrinsics.checkNotNullExpressionValue(result, "resetAccountPassword(...)");
        return result;
    }

    /**
     * Completion adapter that forwards the Result and returns Unit for Function1.
     */
    private static final Unit onRequestCompleted(ResetPasswordAction action, Result result) {
        Intrinsics.checkNotNullParameter(result, "it");
        action.handleResponse(result);
        return Unit.INSTANCE;
    }

    /**
     * Any response value is ignored: success sends the shared VoidSuccessResult, and failure sends
     * the SDK error.
     */
    private final void handleResponse(Result result) {
        if (result.hasFailed()) {
            this.getCallback().invoke(new ActionResult.SdkErrorResult(result.getError()));
        } else {
            this.getCallback().invoke(ActionResult.VoidSuccessResult.instance);
        }

    }
}
