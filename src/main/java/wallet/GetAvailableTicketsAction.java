package wallet;

import app.bridge.ActionResult;
import app.bridge.BaseAction;
import app.bridge.CallbackDispatcher;

import app.core2.Result;
import app.core2.SdkInstance;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import org.json.JSONObject;

import ticketjson.TicketJsonKt;

/**
 * Returns the available tickets (active first, then live, not yet valid and live unusable) as
 * {"tickets": [...]}.
 */
public final class GetAvailableTicketsAction extends BaseAction {
    private final SdkInstance sdkInstance;

    public GetAvailableTicketsAction(SdkInstance sdkInstance, Function1 pluginCallback) {
        super(pluginCallback);
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        Intrinsics.checkNotNullParameter(pluginCallback, "pluginCallback");
        this.sdkInstance = sdkInstance;
    }

    private static final Unit onResult(GetAvailableTicketsAction action, Result it) {
        Intrinsics.checkNotNullParameter(it, "it");
        action.handleResult(it);
        return Unit.INSTANCE;
    }

    private static final Result getAvailableTickets(GetAvailableTicketsAction action) {
        Result result = action.sdkInstance.getWallet().getAvailableTickets();
        Intrinsics.checkNotNullExpressionValue(result, "getAvailableTickets(...)");
        return result;
    }

    private final void handleResult(Result result) {
        if (result.hasFailed()) {
            getCallback().invoke(new ActionResult.SdkErrorResult(result.getError()));
            return;
        }
        List value = (List) result.getValue();
        // A null value throws here instead of being passed to the JSON writer, and the callback
        // is not invoked for it.
        Intrinsics.checkNotNull(value);
        JSONObject json = TicketJsonKt.ticketsToJson(value);
        getCallback().invoke(new ActionResult.SuccessResult(json));
    }

    public void execute() {
        // No input is read, so there is no ReadingJsonErrorResult path.
        CallbackDispatcher.runAsync(() -> getAvailableTickets(this), result -> onResult(this, (Result) result));
    }
}
