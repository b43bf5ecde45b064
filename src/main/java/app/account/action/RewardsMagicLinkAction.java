/*
 * Fetches a rewards magic link and returns it to the callback wrapped in a JSON object. execute
 * takes no input and schedules performRequest through CallbackDispatcher.runAsync. The completion
 * lambda hands the Result to onRequestCompleted and then to handleResponse.
 */
package app.account.action;

import app.bridge.ActionResult;
import app.bridge.BaseAction;
import app.bridge.CallbackDispatcher;
import app.core2.Result;
import app.core2.SdkInstance;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import json.JsonExtensionsKt;
import org.json.JSONException;
import kotlin.Unit;

public final class RewardsMagicLinkAction extends BaseAction {
    private final SdkInstance sdkInstance;

    public RewardsMagicLinkAction(SdkInstance sdkInstance, Function1 callback) {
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
            CallbackDispatcher.runAsync(() -> performRequest(this), (response) -> {
                return RewardsMagicLinkAction.onRequestCompleted(this, (Result) response);
            });
        } catch (JSONException e) {
            this.getCallback().invoke(ActionResult.ReadingJsonErrorResult.INSTANCE);
        }

    }

    /**
     * Returns the Result of getRewardsMagicLink and throws if it is null.
     */
    private static final Result performRequest(RewardsMagicLinkAction action) {
        Result result = action.sdkInstance.getAccountApi().getRewardsMagicLink();
        Intrinsics.checkNotNullExpressionValue(result, "getRewardsMagicLink(...)");
        return result;
    }

    /**
     * Forwards the Result to handleResponse and returns Unit, as Function1 requires.
     */
    private static final Unit onRequestCompleted(RewardsMagicLinkAction action, Result result) {
        Intrinsics.checkNotNullParameter(result, "it");
        action.handleResponse(result);
        return Unit.INSTANCE;
    }

    /**
     * On success the response must be a String, or the cast fails. stringToJsonObject places it
     * under the key magicLink, so the caller reads the link from that key.
     */
    private final void handleResponse(Result result) {
        if (result.hasFailed()) {
            this.getCallback().invoke(new ActionResult.SdkErrorResult(result.getError()));
        } else {
            this.getCallback().invoke(new ActionResult.SuccessResult(JsonExtensionsKt.stringToJsonObject((String)result.getResponse(), "magicLink")));
        }

    }
}
