/*
 * Logs the current account out and reports the result through the callback. execute needs no
 * input: it schedules performRequest with CallbackDispatcher.runAsync, and the Result flows
 * through onRequestCompleted into handleResponse.
 */
package app.account.action;

import app.bridge.ActionResult;
import app.bridge.BaseAction;
import app.bridge.CallbackDispatcher;
import app.core2.Result;
import app.core2.SdkInstance;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class AccountLogoutAction extends BaseAction {
    private final SdkInstance sdkInstance;

    public AccountLogoutAction(SdkInstance sdkInstance, Function1 callback) {
        super(callback);
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.sdkInstance = sdkInstance;
    }

    public void execute() {
        CallbackDispatcher.runAsync(() -> performRequest(this), (response) -> {
            return AccountLogoutAction.onRequestCompleted(this, (Result) response);
        });
    }

    /**
     * Calls accountLogout and turns a null Result into an exception before it can reach
     * handleResponse.
     */
    private static final Result performRequest(AccountLogoutAction action) {
        Result result = action.sdkInstance.getAccountApi().accountLogout();
        Intrinsics.checkNotNullExpressionValue(result, "accountLogout(...)");
        return result;
    }

    private static final Unit onRequestCompleted(AccountLogoutAction action, Result result) {
        Intrinsics.checkNotNullParameter(result, "it");
        action.handleResponse(result);
        return Unit.INSTANCE;
    }

    /**
     * Success carries no data, so the shared VoidSuccessResult instance is sent; failure forwards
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
