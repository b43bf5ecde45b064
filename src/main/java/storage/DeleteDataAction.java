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
 * Bridge action that deletes the value stored under a key and reports the outcome once through the
 * callback. Deleting a key that holds nothing succeeds; an empty key is refused by the storage.
 */
public final class DeleteDataAction extends BaseAction {
    private final SdkInstance sdkInstance;
    private final JSONObject parameters;

    public DeleteDataAction(SdkInstance sdkInstance, JSONObject parameters, Function1 pluginCallback) {
        super(pluginCallback);
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        Intrinsics.checkNotNullParameter(parameters, "parameters");
        Intrinsics.checkNotNullParameter(pluginCallback, "pluginCallback");
        this.sdkInstance = sdkInstance;
        this.parameters = parameters;
    }

    private static final Unit onDeleted(DeleteDataAction action, Result it) {
        Intrinsics.checkNotNullParameter(it, "it");
        action.handleResult(it);
        return Unit.INSTANCE;
    }

    /**
     * Body of the async task. runAsync hands its Result to onDeleted.
     */
    private static final Result deleteData(DeleteDataAction action, String key) {
        Result result = action.sdkInstance.getStorage().deleteItem(key);
        Intrinsics.checkNotNullExpressionValue(result, "deleteItem(...)");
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
            // A missing "key" throws JSONException here, before dispatch, and is reported as
            // ReadingJsonErrorResult.
            String key = this.parameters.getString("key");
            CallbackDispatcher.runAsync(() -> deleteData(this, key), result -> onDeleted(this, (Result) result));
        } catch (JSONException e) {
            getCallback().invoke(ActionResult.ReadingJsonErrorResult.INSTANCE);
        }
    }
}
