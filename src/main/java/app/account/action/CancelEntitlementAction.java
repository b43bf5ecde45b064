/*
 * Cancels an entitlement described in the request JSON and reports back through the callback.
 * execute parses the entitlement and then schedules performRequest through
 * CallbackDispatcher.runAsync. The completion lambda hands the Result to onRequestCompleted and on
 * to handleResponse. The callback gets ReadingJsonErrorResult, SdkErrorResult, or a SuccessResult
 * that holds the entitlement returned by the API, as JSON.
 */
package app.account.action;

import app.bridge.ActionResult;
import app.bridge.BaseAction;
import app.bridge.CallbackDispatcher;
import app.core2.Result;
import app.core2.SdkInstance;
import app.json4.EntitlementJsonKt;
import app.json4.EntitlementParserKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import app.entitlement.Entitlement;
import org.json.JSONException;
import org.json.JSONObject;
import kotlin.Unit;

public final class CancelEntitlementAction extends BaseAction {
    private final SdkInstance sdkInstance;
    /**
     * Request payload; only the entitlementSummary object is used.
     */
    private final JSONObject data;

    public CancelEntitlementAction(SdkInstance sdkInstance, JSONObject data, Function1 callback) {
        super(callback);
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.sdkInstance = sdkInstance;
        this.data = data;
    }

    /**
     * getJSONObject throws JSONException if the key is missing or does not hold an object. That is
     * reported as ReadingJsonErrorResult and no request is made. The entitlement is parsed before
     * runAsync is called, not inside the scheduled work.
     */
    public void execute() {
        try {
            JSONObject summaryJson = this.data.getJSONObject("entitlementSummary");
            // Rejects a null from getJSONObject before it reaches the parser.
            Intrinsics.checkNotNullExpressionValue(summaryJson, "getJSONObject(...)");
            Entitlement entitlement = EntitlementParserKt.parseEntitlement(summaryJson);
            // The parsed Entitlement is captured by the lambda, so a parsing error surfaces here
            // in execute and not while the request runs.
            CallbackDispatcher.runAsync(() -> performRequest(this, entitlement), (response) -> {
                return CancelEntitlementAction.onRequestCompleted(this, (Result) response);
            });
        } catch (JSONException e) {
            this.getCallback().invoke(ActionResult.ReadingJsonErrorResult.INSTANCE);
        }

    }

    /**
     * Passes the already parsed entitlement to cancelEntitlement; a null Result throws here.
     */
    private static final Result performRequest(CancelEntitlementAction action, Entitlement entitlement) {
        Result result = action.sdkInstance.getAccountApi().cancelEntitlement(entitlement);
        Intrinsics.checkNotNullExpressionValue(result, "cancelEntitlement(...)");
        return result;
    }

    private static final Unit onRequestCompleted(CancelEntitlementAction action, Result result) {
        Intrinsics.checkNotNullParameter(result, "it");
        action.handleResponse(result);
        return Unit.INSTANCE;
    }

    /**
     * The success payload is the entitlement from the response, not the one that was sent. A null
     * response becomes SuccessResult with null data.
     */
    private final void handleResponse(Result result) {
        if (result.hasFailed()) {
            this.getCallback().invoke(new ActionResult.SdkErrorResult(result.getError()));
        } else {
            Entitlement entitlement = (Entitlement) result.getResponse();
            this.getCallback().invoke(new ActionResult.SuccessResult(entitlement != null ? EntitlementJsonKt.entitlementToJson(entitlement) : null));
        }

    }
}
