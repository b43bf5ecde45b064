/*
 * Fetches the entitlements of the current account and returns them to the callback as JSON.
 * execute schedules performRequest through CallbackDispatcher.runAsync, and the completion lambda
 * passes the Result through onRequestCompleted to handleResponse.
 */
package app.account.action;

import app.bridge.ActionResult;
import app.bridge.BaseAction;
import app.bridge.CallbackDispatcher;
import app.core2.Result;
import app.core2.SdkInstance;
import app.json4.EntitlementJsonKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import java.util.List;
import kotlin.Unit;

public final class GetAccountEntitlementsAction extends BaseAction {
    private final SdkInstance sdkInstance;

    public GetAccountEntitlementsAction(SdkInstance sdkInstance, Function1 callback) {
        super(callback);
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.sdkInstance = sdkInstance;
    }

    /**
     * Reads no JSON input, so there is no ReadingJsonErrorResult path. The callback fires only
     * after the Result arrives.
     */
    public void execute() {
        CallbackDispatcher.runAsync(() -> performRequest(this), (response) -> {
            return GetAccountEntitlementsAction.onRequestCompleted(this, (Result) response);
        });
    }

    /**
     * Returns the Result of getAccountEntitlements; a null one throws before the completion lambda
     * sees it.
     */
    private static final Result performRequest(GetAccountEntitlementsAction action) {
        Result result = action.sdkInstance.getAccountApi().getAccountEntitlements();
        Intrinsics.checkNotNullExpressionValue(result, "getAccountEntitlements(...)");
        return result;
    }

    /**
     * Completion adapter that forwards to handleResponse and returns Unit, as Function1 needs.
     */
    private static final Unit onRequestCompleted(GetAccountEntitlementsAction action, Result result) {
        Intrinsics.checkNotNullParameter(result, "it");
        action.handleResponse(result);
        return Unit.INSTANCE;
    }

    /**
     * The response is cast to a raw List and serialized in one call by entitlementsToJson. A null
     * list yields SuccessResult with null data. An empty list is not the same case: it is still
     * passed to the converter.
     */
    private final void handleResponse(Result result) {
        if (result.hasFailed()) {
            this.getCallback().invoke(new ActionResult.SdkErrorResult(result.getError()));
        } else {
            List entitlements = (List) result.getResponse();
            this.getCallback().invoke(new ActionResult.SuccessResult(entitlements != null ? EntitlementJsonKt.entitlementsToJson(entitlements) : null));
        }

    }
}
