/*
 * Creates an account from a username and password in the request JSON and reports the outcome
 * through the callback. execute reads both strings and then schedules performRequest through
 * CallbackDispatcher.runAsync. The Result passes to onRequestCompleted and then to handleResponse.
 * On success, the Credentials returned by createAccount are turned into JSON by userAccountToJson.
 */
package app.account.action;

import app.bridge.ActionResult;
import app.bridge.BaseAction;
import app.bridge.CallbackDispatcher;
import app.core2.Result;
import app.core2.SdkInstance;
import app.json4.UserAccountJsonKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import auth.Credentials;
import org.json.JSONException;
import org.json.JSONObject;
import kotlin.Unit;

public final class CreateAccountAction extends BaseAction {
    private final SdkInstance sdkInstance;
    /**
     * Request payload, read once in execute.
     */
    private final JSONObject data;

    public CreateAccountAction(SdkInstance sdkInstance, JSONObject data, Function1 callback) {
        super(callback);
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.sdkInstance = sdkInstance;
        this.data = data;
    }

    /**
     * Both strings must be present. If either is missing, JSONException is raised and answered
     * with ReadingJsonErrorResult before any request is made.
     */
    public void execute() {
        try {
            String username = this.data.getString("username");
            String password = this.data.getString("password");
            CallbackDispatcher.runAsync(() -> performRequest(this, username, password), (response) -> {
                return CreateAccountAction.onRequestCompleted(this, (Result) response);
            });
        } catch (JSONException e) {
            this.getCallback().invoke(ActionResult.ReadingJsonErrorResult.INSTANCE);
        }

    }

    /**
     * Runs createAccount with the captured strings; a null Result throws before the completion
     * path is reached.
     */
    private static final Result performRequest(CreateAccountAction action, String username, String password) {
        Result result = action.sdkInstance.getAccountApi().createAccount(username, password);
        Intrinsics.checkNotNullExpressionValue(result, "createAccount(...)");
        return result;
    }

    /**
     * Bridges the completion lambda to handleResponse and returns Unit for Function1.
     */
    private static final Unit onRequestCompleted(CreateAccountAction action, Result result) {
        Intrinsics.checkNotNullParameter(result, "it");
        action.handleResponse(result);
        return Unit.INSTANCE;
    }

    /**
     * A failure forwards the SDK error. A null Credentials response yields SuccessResult with null
     * data, and no conversion takes place.
     */
    private final void handleResponse(Result result) {
        if (result.hasFailed()) {
            this.getCallback().invoke(new ActionResult.SdkErrorResult(result.getError()));
        } else {
            Credentials credentials = (Credentials) result.getResponse();
            this.getCallback().invoke(new ActionResult.SuccessResult(credentials != null ? UserAccountJsonKt.userAccountToJson(credentials) : null));
        }

    }
}
