/*
 * Fetches the account's token information from the SDK token service and returns it to the bridge
 * callback as JSON. run hands CallbackDispatcher.runAsync a lambda that calls getAccountTokensInfo
 * and another that sends the Result through onResult into handleResult. handleResult either
 * forwards the SDK error or converts the AccountTokens value with AccountTokensJson.toJson and
 * wraps it in a SuccessResult.
 */
package app.tokens;

import app.bridge.ActionResult;
import app.bridge.BaseAction;
import app.bridge.CallbackDispatcher;

import app.core2.Result;
import app.core2.SdkInstance;

import app.ticket.model.AccountTokens;

import app.tokenjson.AccountTokensJson;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class AccountTokensFetcher extends BaseAction {
    private final SdkInstance sdkInstance;

    public AccountTokensFetcher(SdkInstance sdkInstance, Function1 callback) {
        super(callback);
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.sdkInstance = sdkInstance;
    }

    private static final Unit onResult(AccountTokensFetcher action, Result it) {
        Intrinsics.checkNotNullParameter(it, "it");
        action.handleResult(it);
        return Unit.INSTANCE;
    }

    /**
     * The null check throws if the service returns no Result at all, so handleResult can rely on a
     * non-null argument.
     */
    private static final Result fetchAccountTokens(AccountTokensFetcher action) {
        Result accountTokensInfo = action.sdkInstance.getTokenService().getAccountTokensInfo();
        Intrinsics.checkNotNullExpressionValue(accountTokensInfo, "getAccountTokensInfo(...)");
        return accountTokensInfo;
    }

    private final void handleResult(Result result) {
        if (result.hasFailed()) {
            getCallback().invoke(new ActionResult.SdkErrorResult(result.getError()));
            return;
        }
        AccountTokens accountTokens = (AccountTokens) result.getValue();
        Function1 callback = getCallback();
        // A successful Result whose value is null throws here, before AccountTokensJson.toJson, so
        // no SuccessResult is sent for it.
        Intrinsics.checkNotNull(accountTokens);
        JSONObject json = AccountTokensJson.toJson(accountTokens);
        callback.invoke(new ActionResult.SuccessResult(json));
    }

    public void run() {
        CallbackDispatcher.runAsync(() -> fetchAccountTokens(this), result -> onResult(this, (Result) result));
    }
}
