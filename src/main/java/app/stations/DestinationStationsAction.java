/*
 * Reads an origin station id from the JSON request and asks the SDK for that station's destination
 * stations through CallbackDispatcher.runAsync. The first lambda does the SDK call and the second
 * passes its Result to deliverResult. The caller's callback then gets an SDK error, a
 * SuccessResult holding the JSON from stationsToJson, or ReadingJsonErrorResult when the id cannot
 * be read.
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

import org.json.JSONException;
import org.json.JSONObject;

public final class DestinationStationsAction extends BaseAction {
    private final SdkInstance sdkInstance;
    private final JSONObject data;

    public DestinationStationsAction(SdkInstance sdkInstance, JSONObject data, Function1 callback) {
        super(callback);
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.sdkInstance = sdkInstance;
        this.data = data;
    }

    /**
     * Completion step of runAsync: hands the Result that the work lambda produced to
     * deliverResult.
     */
    private static final Unit execute$lambda$0(DestinationStationsAction this$0, Result it) {
        Intrinsics.checkNotNullParameter(it, "it");
        this$0.deliverResult(it);
        return Unit.INSTANCE;
    }

    /**
     * Work step of runAsync, using the id captured in execute; a null Result fails the not-null
     * check here.
     */
    private static final Result execute$lambda$1(DestinationStationsAction this$0, int stationId) {
        Result result = this$0.sdkInstance.getStations().getDestinationStations(stationId);
        Intrinsics.checkNotNullExpressionValue(result, "getDestinationStations(...)");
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
        // On success the value is cast to List, and the not-null check throws if the SDK returned
        // a success with no value.
        List list = (List) result.getValue();
        Function1 callback2 = getCallback();
        Intrinsics.checkNotNull(list);
        successJson = StationJsonKt.stationsToJson(list);
        callback2.invoke(new ActionResult.SuccessResult(successJson));
    }

    public void execute() {
        try {
            // getInt throws JSONException when the key is missing or its value cannot be read as
            // an int, for example {} or {"originStationId":"abc"}.
            final int stationId = this.data.getInt("originStationId");
            CallbackDispatcher.runAsync(() -> execute$lambda$1(this, stationId), it -> execute$lambda$0(this, (Result) it));
        } catch (JSONException unused) {
            // In this case runAsync is never called, so the SDK is not queried.
            getCallback().invoke(ActionResult.ReadingJsonErrorResult.INSTANCE);
        }
    }
}
