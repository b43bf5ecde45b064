package wallet;

import app.bridge.ActionResult;
import app.bridge.BaseAction;
import app.bridge.CallbackDispatcher;

import app.core2.Result;
import app.core2.SdkInstance;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

import ticketjson.SummaryJsonKt;

/**
 * Returns the wallet summary from the stored tickets, without syncing, as JSON: the counts per
 * state group, unsupported, and the sync dates.
 */
public final class GetWalletStatusAction extends BaseAction {
    private final SdkInstance sdkInstance;

    public GetWalletStatusAction(SdkInstance sdkInstance, Function1 pluginCallback) {
        super(pluginCallback);
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        Intrinsics.checkNotNullParameter(pluginCallback, "pluginCallback");
        this.sdkInstance = sdkInstance;
    }

    private static final Unit onResult(GetWalletStatusAction action, Result it) {
        Intrinsics.checkNotNullParameter(it, "it");
        action.handleResult(it);
        return Unit.INSTANCE;
    }

    private static final Result getWalletStatus(GetWalletStatusAction action) {
        Result result = action.sdkInstance.getWallet().getWalletStatus();
        Intrinsics.checkNotNullExpressionValue(result, "getWalletStatus(...)");
        return result;
    }

    private final void handleResult(Result result) {
        if (result.hasFailed()) {
            getCallback().invoke(new ActionResult.SdkErrorResult(result.getError()));
            return;
        }
        WalletSummary value = (WalletSummary) result.getValue();
        // A null value throws here instead of being passed to the JSON writer, and the callback
        // is not invoked for it.
        Intrinsics.checkNotNull(value);
        JSONObject json = SummaryJsonKt.summaryToJson(value);
        getCallback().invoke(new ActionResult.SuccessResult(json));
    }

    public void execute() {
        // No input is read, so there is no ReadingJsonErrorResult path.
        CallbackDispatcher.runAsync(() -> getWalletStatus(this), result -> onResult(this, (Result) result));
    }
}
