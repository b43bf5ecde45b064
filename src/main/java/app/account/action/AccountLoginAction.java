/*
 * Logs an account in from a JSON request and reports the outcome through the callback held by
 * BaseAction. execute reads the inputs and hands performRequest to CallbackDispatcher.runAsync,
 * whose completion lambda passes the Result to onRequestCompleted and then to handleResponse. The
 * callback receives one of three outcomes: a JSON read error, an SDK error, or a success carrying
 * the login response converted to JSON.
 */
package app.account.action;

import app.bridge.ActionResult;
import app.bridge.BaseAction;
import app.bridge.CallbackDispatcher;
import app.core2.Result;
import app.core2.SdkInstance;
import app.json4.LoginResponseJsonKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import json.JsonExtensionsKt;
import model.LoginResponse;
import org.json.JSONException;
import org.json.JSONObject;
import kotlin.Unit;

public final class AccountLoginAction extends BaseAction {
    /**
     * Source of the account API, used only inside performRequest.
     */
    private final SdkInstance sdkInstance;
    /**
     * Request payload, read only in execute before any work is scheduled.
     */
    private final JSONObject data;

    public AccountLoginAction(SdkInstance sdkInstance, JSONObject data, Function1 callback) {
        super(callback);
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.sdkInstance = sdkInstance;
        this.data = data;
    }

    /**
     * Username and password are both required. getString throws JSONException if either is
     * missing, so the callback gets ReadingJsonErrorResult and no login is scheduled. Only
     * deviceChange goes through the opt reader.
     */
    public void execute() {
        try {
            String username = this.data.getString("username");
            String password = this.data.getString("password");
            boolean deviceChange = JsonExtensionsKt.optBoolean(this.data, "deviceChange");
            // The three values are captured as locals, so the scheduled request uses what was read
            // here rather than reading data again later.
            CallbackDispatcher.runAsync(() -> performRequest(this, username, password, deviceChange), (response) -> {
                return AccountLoginAction.onRequestCompleted(this, (Result) response);
            });
        } catch (JSONException e) {
            this.getCallback().invoke(ActionResult.ReadingJsonErrorResult.INSTANCE);
        }

    }

    /**
     * Produces the Result that runAsync feeds to the completion lambda; the not-null check turns a
     * null from accountLogin into an exception here instead of in handleResponse.
     */
    private static final Result performRequest(AccountLoginAction action, String username, String password, boolean deviceChange) {
        Result result = action.sdkInstance.getAccountApi().accountLogin(username, password, deviceChange);
        Intrinsics.checkNotNullExpressionValue(result, "accountLogin(...)");
        return result;
    }

    /**
     * Adapts completion to a Kotlin function: it forwards the Result to handleResponse and returns
     * Unit, as Function1 requires.
     */
    private static final Unit onRequestCompleted(AccountLoginAction action, Result result) {
        Intrinsics.checkNotNullParameter(result, "it");
        action.handleResponse(result);
        return Unit.INSTANCE;
    }

    /**
     * A failed Result becomes SdkErrorResult with its error. Otherwise the LoginResponse is
     * converted to JSON, and a null response gives SuccessResult with null data.
     */
    private final void handleResponse(Result result) {
        if (result.hasFailed()) {
            this.getCallback().invoke(new ActionResult.SdkErrorResult(result.getError()));
        } else {
            LoginResponse loginResponse = (LoginResponse) result.getResponse();
            this.getCallback().invoke(new ActionResult.SuccessResult(loginResponse != null ? LoginResponseJsonKt.loginResponseToJson(loginResponse) : null));
        }

    }
}
