/*
 * Asks the SDK for the list of origin stations through CallbackDispatcher.runAsync and reports the
 * outcome to the callback given at construction. The first lambda makes the SDK call, and the
 * second passes its Result to deliverResult. A failed Result becomes SdkErrorResult, and a
 * successful one becomes SuccessResult holding the stations as JSON from stationsToJson.
 */
package app.stations;

import app.bridge.ActionResult;
import app.bridge.BaseAction;
import app.bridge.CallbackDispatcher;
import app.core.BaseError;
import app.core2.Result;
import app.core2.SdkInstance;
import app.station.json.StationJsonKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import org.json.JSONObject;

public final class OriginStationsAction extends BaseAction {
    private final SdkInstance sdkInstance;

    public OriginStationsAction(SdkInstance sdkInstance, Function1 callback) {
        super(callback);
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.sdkInstance = sdkInstance;
    }

    private static final Unit execute$lambda$0(OriginStationsAction this$0, Result it) {
        Intrinsics.checkNotNullParameter(it, "it");
        this$0.deliverResult(it);
        return Unit.INSTANCE;
    }

    private static final Result execute$lambda$1(OriginStationsAction this$0) {
        Result result = this$0.sdkInstance.getStations().getOriginStations();
        Intrinsics.checkNotNullExpressionValue(result, "getOriginStations(...)");
        return result;
    }

    private final void deliverResult(Result result) {
        JSONObject successJson;
        // Returns early after reporting the error, so each Result leads to one callback call.
        if (result.hasFailed()) {
            Function1 callback = getCallback();
            BaseError error = result.getError();
            callback.invoke(new ActionResult.SdkErrorResult(error));
            return;
        }
        // Cast to List; the not-null check throws if a successful Result carries no value.
        List list = (List) result.getValue();
        Function1 callback2 = getCallback();
        Intrinsics.checkNotNull(list);
        successJson = StationJsonKt.stationsToJson(list);
        callback2.invoke(new ActionResult.SuccessResult(successJson));
    }

    public void execute() {
        // Takes no input, so unlike the destination action there is no JSON error path; every
        // outcome comes from the Result.
        CallbackDispatcher.runAsync(() -> execute$lambda$1(this), it -> execute$lambda$0(this, (Result) it));
    }
}
