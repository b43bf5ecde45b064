/*
 * Builds an error record from a JSON payload's message object, domain and code, then gives the
 * sending and the result handling to CallbackDispatcher.runAsync. The send result reaches the
 * callback through onResult and dispatchResult, as either success or an sdk error. Parsing
 * completes before anything is sent.
 */
package app.usecase;

import app.core.BaseError;

import kotlin.Unit;

import app.bridge.ActionResult;
import app.bridge.BaseAction;
import app.bridge.CallbackDispatcher;

import app.core2.Result;
import app.core2.SdkInstance;

import kotlin.jvm.functions.Function1;

import org.json.JSONException;
import org.json.JSONObject;

public final class ReportErrorUseCase extends BaseAction {

    private final SdkInstance sdkInstance;
    private final JSONObject data;

    public ReportErrorUseCase(
            SdkInstance sdkInstance,
            JSONObject data,
            Function1 callback) {
        super(callback);
        this.sdkInstance = sdkInstance;
        this.data = data;
    }

    public void execute() {
        try {
            // message must be a JSON object; it is kept as its serialized text.
            String messageJsonString = data.getJSONObject("message").toString();
            String domain = data.getString("domain");
            int code = data.getInt("code");

            BaseError error = new BaseError(domain, code, messageJsonString);

            CallbackDispatcher.runAsync(
                    () -> sendRequest(error),
                    (Object result) -> onResult((Result) result)
            );
        } catch (JSONException ignored) {
            // A missing or wrongly typed message, domain or code ends here, and nothing is sent.
            getCallback().invoke(ActionResult.ReadingJsonErrorResult.INSTANCE);
        }
    }

    private Result sendRequest(BaseError error) {
        return sdkInstance.send(error);
    }

    private void dispatchResult(Result result) {
        // A failed send carries the sdk's own error back; any other result counts as success with
        // no value.
        if (result.hasFailed())
            getCallback().invoke(new ActionResult.SdkErrorResult(result.getError()));
        else
            getCallback().invoke(ActionResult.VoidSuccessResult.instance);
    }

    private Unit onResult(Result it) {
        dispatchResult(it);
        return Unit.INSTANCE;
    }
}
