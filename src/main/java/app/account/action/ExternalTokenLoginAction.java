/*
 * Logs in with an externally issued token and reports the outcome through the callback. execute
 * reads externalToken and the deviceChange flag, then schedules performRequest through
 * CallbackDispatcher.runAsync. Its Result goes through onRequestCompleted to handleResponse.
 * Success carries the LoginResponse converted by loginResponseToJson, the same converter
 * AccountLoginAction uses.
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

public final class ExternalTokenLoginAction extends BaseAction {
    private final SdkInstance sdkInstance;
    /**
     * Request payload, read only in execute.
     */
    private final JSONObject data;

    public ExternalTokenLoginAction(SdkInstance sdkInstance, JSONObject data, Function1 callback) {
        super(callback);
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.sdkInstance = sdkInstance;
        this.data = data;
    }

    /**
     * Both values are read before anything is scheduled, so a missing or non-string
     * "externalToken" is answered with ReadingJsonErrorResult and no request is made.
     */
    public void execute() {
        try {
            String externalToken = this.data.getString("externalToken");
            // The flag goes through the opt helper, unlike externalToken, which uses the throwing
            // getString.
            boolean deviceChange = JsonExtensionsKt.optBoolean(this.data, "deviceChange");
            CallbackDispatcher.runAsync(() -> performRequest(this, externalToken, deviceChange), (response) -> {
                return ExternalTokenLoginAction.onRequestCompleted(this, (Result) response);
            });
        } catch (JSONException e) {
            this.getCallback().invoke(ActionResult.ReadingJsonErrorResult.INSTANCE);
        }

    }

    /**
     * Forwards both values to loginWithExternalToken; a null Result throws before completion.
     */
    private static final Result performRequest(ExternalTokenLoginAction action, String externalToken, boolean deviceChange) {
        Result result = action.sdkInstance.getAccountApi().loginWithExternalToken(externalToken, deviceChange);
        Intrinsics.checkNotNullExpressionValue(result, "loginWithExternalToken(...)");
        return result;
    }

    private static final Unit onRequestCompleted(ExternalTokenLoginAction action, Result result) {
        Intrinsics.checkNotNullParameter(result, "it");
        action.handleResponse(result);
        return Unit.INSTANCE;
    }

    /**
     * A failure forwards the SDK error. Success converts the LoginResponse, or sends null data
     * when the response is null.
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
