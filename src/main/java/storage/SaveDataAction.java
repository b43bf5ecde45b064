package storage;

import app.bridge.ActionResult;
import app.bridge.BaseAction;
import app.bridge.CallbackDispatcher;

import app.core2.Result;
import app.core2.SdkInstance;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridge action that stores a string value under a key and reports the outcome once through the
 * callback. An empty key is refused by the storage and comes back as SdkErrorResult.
 */
public final class SaveDataAction extends BaseAction {
    private final SdkInstance sdkInstance;
    private final JSONObject parameters;

    public SaveDataAction(SdkInstance sdkInstance, JSONObject parameters, Function1 pluginCallback) {
        super(pluginCallback);
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        Intrinsics.checkNotNullParameter(parameters, "parameters");
        Intrinsics.checkNotNullParameter(pluginCallback, "pluginCallback");
        this.sdkInstance = sdkInstance;
        this.parameters = parameters;
    }

    private static final Unit onSaved(SaveDataAction action, Result it) {
        Intrinsics.checkNotNullParameter(it, "it");
        action.handleResult(it);
        return Unit.INSTANCE;
    }

    /**
     * Body of the async task. runAsync hands its Result to onSaved.
     */
    private static final Result saveData(SaveDataAction action, String key, String value) {
        Result result = action.sdkInstance.getStorage().storeItem(key, value);
        Intrinsics.checkNotNullExpressionValue(result, "storeItem(...)");
        return result;
    }

    private final void handleResult(Result result) {
        if (result.hasFailed()) {
            getCallback().invoke(new ActionResult.SdkErrorResult(result.getError()));
        } else {
            getCallback().invoke(ActionResult.VoidSuccessResult.instance);
        }
    }

    public void execute() {
        try {
            // A missing "key" or "value" throws JSONException here, before dispatch, and is
            // reported as ReadingJsonErrorResult; nothing is written.
            String key = this.parameters.getString("key");
            String value = this.parameters.getString("value");
            CallbackDispatcher.runAsync(() -> saveData(this, key, value), result -> onSaved(this, (Result) result));
        } catch (JSONException e) {
            getCallback().invoke(ActionResult.ReadingJsonErrorResult.INSTANCE);
        }
    }
}
