/*
 * Fetches the main message string from the SDK's messages on a worker thread and reports it to the
 * callback on the calling thread's looper.
 */
package app.bridge;

import kotlin.Unit;

import app.core2.Result;
import app.core2.SdkInstance;

import kotlin.jvm.functions.Function1;

import json.JsonExtensionsKt;

public final class FetchMainMessageAction extends BaseAction {

    private final SdkInstance sdkInstance;

    public FetchMainMessageAction(SdkInstance sdkInstance, Function1 callback) {
        super(callback);
        this.sdkInstance = sdkInstance;
    }

    /**
     * As with the other actions, if the calling thread has no Looper, nothing is fetched and the
     * callback is not called.
     */
    public void execute() {
        CallbackDispatcher.runAsync(
            () -> loadMainMessage(this),
            it -> {
                handleResult(this, (Result<String>) it);
                return Unit.INSTANCE;
            }
        );
    }

    private static Unit handleResult(FetchMainMessageAction it, Result<String> result) {
        it.deliverResult(result);
        return Unit.INSTANCE;
    }

    private static Result<String> loadMainMessage(FetchMainMessageAction it) {
        return it.sdkInstance.getMessages().getMainMessage();
    }

    private void deliverResult(Result<String> result) {
        if (result.hasFailed()) {
            getCallback().invoke(new ActionResult.SdkErrorResult(result.getError()));
            return;
        }
        // stringToJsonValue converts the string value to the JSONObject that becomes the
        // SuccessResult payload. A failed Result becomes an SdkErrorResult instead.
        final var responseBody = result.getValue();
        getCallback().invoke(new ActionResult.SuccessResult(JsonExtensionsKt.stringToJsonValue(responseBody)));
    }
}
