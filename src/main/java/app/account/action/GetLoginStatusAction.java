/*
 * Queries whether a user is logged in and reports the state through the callback. execute takes no
 * input and schedules performRequest through CallbackDispatcher.runAsync. The Result flows through
 * onRequestCompleted into handleResponse, and success carries the AuthState converted by
 * loggedInStateToJson.
 */
package app.account.action;

import app.bridge.ActionResult;
import app.bridge.BaseAction;
import app.bridge.CallbackDispatcher;
import app.core2.Result;
import app.core2.SdkInstance;
import app.json4.LoggedInStateJsonKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import app.auth.AuthState;
import org.json.JSONException;
import kotlin.Unit;

public final class GetLoginStatusAction extends BaseAction {
    private final SdkInstance sdkInstance;

    public GetLoginStatusAction(SdkInstance sdkInstance, Function1 callback) {
        super(callback);
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.sdkInstance = sdkInstance;
    }

    public void execute() {
        try {
            // never taken; keeps the JSON error handler below valid for the compiler
            if (false) {
                throw (JSONException) null;
            }
            // Schedules the status query; the callback is invoked from the completion path, not
            // directly from this line.
            CallbackDispatcher.runAsync(() -> performRequest(this), (response) -> {
                return GetLoginStatusAction.onRequestCompleted(this, (Result) response);
            });
        } catch (JSONException e) {
            this.getCallback().invoke(ActionResult.ReadingJsonErrorResult.INSTANCE);
        }

    }

    /**
     * Returns the Result of getLoginStatus and throws if it is null.
     */
    private static final Result performRequest(GetLoginStatusAction action) {
        Result result = action.sdkInstance.getAccountApi().getLoginStatus();
        Intrinsics.checkNotNullExpressionValue(result, "getLoginStatus(...)");
        return result;
    }

    /**
     * Forwards the Result to handleResponse and returns Unit for Function1.
     */
    private static final Unit onRequestCompleted(GetLoginStatusAction action, Result result) {
        Intrinsics.checkNotNullParameter(result, "it");
        action.handleResponse(result);
        return Unit.INSTANCE;
    }

    /**
     * A failure forwards the SDK error. A non-null AuthState is serialized, and a null one yields
     * SuccessResult with null data.
     */
    private final void handleResponse(Result result) {
        if (result.hasFailed()) {
            this.getCallback().invoke(new ActionResult.SdkErrorResult(result.getError()));
        } else {
            AuthState authState = (AuthState) result.getResponse();
            this.getCallback().invoke(new ActionResult.SuccessResult(authState != null ? LoggedInStateJsonKt.loggedInStateToJson(authState) : null));
        }

    }
}
