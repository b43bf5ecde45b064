/*
 * Fetches the product restrictions available to the account and returns them as JSON through the
 * callback. execute schedules performRequest through CallbackDispatcher.runAsync, whose completion
 * lambda sends the Result through onRequestCompleted to handleResponse.
 */
package app.account.action;

import app.bridge.ActionResult;
import app.bridge.BaseAction;
import app.bridge.CallbackDispatcher;
import app.core2.Result;
import app.core2.SdkInstance;
import app.json4.ProductRestrictionJsonKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import java.util.List;
import kotlin.Unit;

public final class GetProductRestrictionsAction extends BaseAction {
    private final SdkInstance sdkInstance;

    public GetProductRestrictionsAction(SdkInstance sdkInstance, Function1 callback) {
        super(callback);
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.sdkInstance = sdkInstance;
    }

    public void execute() {
        CallbackDispatcher.runAsync(() -> performRequest(this), (response) -> {
            return GetProductRestrictionsAction.onRequestCompleted(this, (Result) response);
        });
    }

    /**
     * Calls getAvailableProductRestrictions; a null Result throws here.
     */
    private static final Result performRequest(GetProductRestrictionsAction action) {
        Result result = action.sdkInstance.getAccountApi().getAvailableProductRestrictions();
        Intrinsics.checkNotNullExpressionValue(result, "getAvailableProductRestrictions(...)");
        return result;
    }

    /**
     * Completion adapter that returns Unit as Function1 requires.
     */
    private static final Unit onRequestCompleted(GetProductRestrictionsAction action, Result result) {
        Intrinsics.checkNotNullParameter(result, "it");
        action.handleResponse(result);
        return Unit.INSTANCE;
    }

    /**
     * Unlike the other fetch actions here, a successful Result must carry a response. checkNotNull
     * throws on null instead of sending SuccessResult with null data, and the list is then
     * serialized in one call by productRestrictionsToJson.
     */
    private final void handleResponse(Result result) {
        if (result.hasFailed()) {
            this.getCallback().invoke(new ActionResult.SdkErrorResult(result.getError()));
        } else {
            Object restrictions = result.getResponse();
            Intrinsics.checkNotNull(restrictions);
            this.getCallback().invoke(new ActionResult.SuccessResult(ProductRestrictionJsonKt.productRestrictionsToJson((List)restrictions)));
        }

    }
}
