/*
 * Sends an HTTP request, described by a JSON object, through the SDK and passes the response body
 * to the callback as JSON. The input is read on the calling thread and the request runs on a
 * worker thread. The result is delivered on the caller's looper.
 */
package app.bridge;

import kotlin.Unit;

import app.core2.Result;
import app.core2.SdkInstance;

import kotlin.jvm.functions.Function1;

import json.JsonExtensionsKt;

import org.json.JSONException;
import org.json.JSONObject;

public final class HttpRequestAction extends BaseAction {

    private final SdkInstance sdkInstance;
    private final JSONObject data;

    public HttpRequestAction(SdkInstance sdkInstance, JSONObject data, Function1 callback) {
        super(callback);
        this.sdkInstance = sdkInstance;
        this.data = data;
    }

    public void execute() {

        // All three keys are read before any work starts. If one is missing, for example an object
        // with httpMethod and endpoint but no requestBody, the callback gets
        // ReadingJsonErrorResult at once on the calling thread and no request is sent.
        try {
            final String httpMethod = data.getString("httpMethod");
            final String endpoint = data.getString("endpoint");
            final String requestBody = data.getString("requestBody");
            CallbackDispatcher.runAsync(
                    () -> sendRequest(this, httpMethod, endpoint, requestBody),
                    it -> {
                        handleResult(this, (Result<String>) it);
                        return Unit.INSTANCE;
                    }
            );
        }
        catch (JSONException e) {
            getCallback().invoke(ActionResult.ReadingJsonErrorResult.INSTANCE);
        }
    }

    private static Unit handleResult(HttpRequestAction it, Result<String> result) {
        it.deliverResult(result);
        return Unit.INSTANCE;
    }

    private static Result<String> sendRequest(HttpRequestAction it, String httpMethod, String endpoint, String requestBody) {
        return it.sdkInstance.sendRequest(httpMethod, endpoint, requestBody);
    }

    private void deliverResult(Result<String> result) {
        if (result.hasFailed()) {
            getCallback().invoke(new ActionResult.SdkErrorResult(result.getError()));
            return;
        }
        final var responseBody = result.getValue();
        // A null body is passed on as a SuccessResult with a null response rather than as an
        // error.
        getCallback().invoke(new ActionResult.SuccessResult(responseBody != null ? JsonExtensionsKt.stringToJsonValue(responseBody) : null));
    }
}
