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

import ticketjson.TicketStateJsonKt;

/**
 * Returns the stored tickets grouped by state (active, inactive, notYetValid, finalState) with the
 * sync dates, as JSON.
 */
public final class GetWalletContentsAction extends BaseAction {
    private final SdkInstance sdkInstance;

    public GetWalletContentsAction(SdkInstance sdkInstance, Function1 pluginCallback) {
        super(pluginCallback);
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        Intrinsics.checkNotNullParameter(pluginCallback, "pluginCallback");
        this.sdkInstance = sdkInstance;
    }

    private static final Unit onResult(GetWalletContentsAction action, Result it) {
        Intrinsics.checkNotNullParameter(it, "it");
        action.handleResult(it);
        return Unit.INSTANCE;
    }

    private static final Result getWalletContents(GetWalletContentsAction action) {
        Result result = action.sdkInstance.getWallet().getWalletContents();
        Intrinsics.checkNotNullExpressionValue(result, "getWalletContents(...)");
        return result;
    }

    private final void handleResult(Result result) {
        if (result.hasFailed()) {
            getCallback().invoke(new ActionResult.SdkErrorResult(result.getError()));
            return;
        }
        WalletContents value = (WalletContents) result.getValue();
        // A null value throws here instead of being passed to the JSON writer, and the callback
        // is not invoked for it.
        Intrinsics.checkNotNull(value);
        JSONObject json = TicketStateJsonKt.ticketStateToJson(value);
        getCallback().invoke(new ActionResult.SuccessResult(json));
    }

    public void execute() {
        // No input is read, so there is no ReadingJsonErrorResult path.
        CallbackDispatcher.runAsync(() -> getWalletContents(this), result -> onResult(this, (Result) result));
    }
}
