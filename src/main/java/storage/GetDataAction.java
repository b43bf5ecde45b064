package storage;

import app.bridge.ActionResult;
import app.bridge.BaseAction;
import app.bridge.CallbackDispatcher;

import app.core2.Result;
import app.core2.SdkInstance;

import json.JsonExtensionsKt;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridge action that reads the string value stored under a key and reports it once through the
 * callback as {"value": data}. An empty key is refused by the storage and comes back as
 * SdkErrorResult.
 */
public final class GetDataAction extends BaseAction {
    private final SdkInstance sdkInstance;
    private final JSONObject parameters;

    public GetDataAction(SdkInstance sdkInstance, JSONObject parameters, Function1 pluginCallback) {
        super(pluginCallback);
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        Intrinsics.checkNotNullParameter(parameters, "parameters");
        Intrinsics.checkNotNullParameter(pluginCallback, "pluginCallback");
        this.sdkInstance = sdkInstance;
        this.parameters = parameters;
    }

    private static final Unit onLoaded(GetDataAction action, Result it) {
        Intrinsics.checkNotNullParameter(it, "it");
        action.handleResult(it);
        return Unit.INSTANCE;
    }

    /**
     * Body of the async task. runAsync hands its Result to onLoaded.
     */
    private static final Result getData(GetDataAction action, String key) {
        Result result = action.sdkInstance.getStorage().loadItem(key);
        Intrinsics.checkNotNullExpressionValue(result, "loadItem(...)");
        return result;
    }

    private final void handleResult(Result result) {
        if (result.hasFailed()) {
            getCallback().invoke(new ActionResult.SdkErrorResult(result.getError()));
            return;
        }
        String data = (String) result.getValue();
        // A key that was never written reads as a null value. It is reported as an empty object,
        // since the plugin cannot resolve a SuccessResult with a null response.
        getCallback().invoke(new ActionResult.SuccessResult(data != null ? JsonExtensionsKt.stringToJsonValue(data) : new JSONObject()));
    }

    public void execute() {
        try {
            // A missing "key" throws JSONException here, before dispatch, and is reported as
            // ReadingJsonErrorResult.
            String key = this.parameters.getString("key");
            CallbackDispatcher.runAsync(() -> getData(this, key), result -> onLoaded(this, (Result) result));
        } catch (JSONException e) {
            getCallback().invoke(ActionResult.ReadingJsonErrorResult.INSTANCE);
        }
    }
}
