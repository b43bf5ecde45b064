/*
 * Updates an entitlement with a proof identifier and reports the result through the callback.
 * execute parses entitlementSummary into an Entitlement and reads proofId.
 * CallbackDispatcher.runAsync then runs performRequest and passes its Result through
 * onRequestCompleted to handleResponse. Success returns the entitlement from the response as JSON.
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

public final class UpdateEntitlementAction extends BaseAction {
    private final SdkInstance sdkInstance;
    /**
     * Payload holding entitlementSummary and proofId.
     */
    private final JSONObject data;

    public UpdateEntitlementAction(SdkInstance sdkInstance, JSONObject data, Function1 callback) {
        super(callback);
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.sdkInstance = sdkInstance;
        this.data = data;
    }

    /**
     * The summary is parsed and proofId is read before runAsync is called. A JSONException from
     * either step ends with ReadingJsonErrorResult and no request. Other exception types from the
     * parser are not caught here and reach the caller of execute.
     */
    public void execute() {
        try {
            JSONObject summaryJson = this.data.getJSONObject("entitlementSummary");
            Intrinsics.checkNotNullExpressionValue(summaryJson, "getJSONObject(...)");
            Entitlement entitlement = EntitlementParserKt.parseEntitlement(summaryJson);
            // Unlike CreateEntitlementAction, proofId is read with getString, so it is required. A
            // missing key ends in ReadingJsonErrorResult after the entitlement has already been
            // parsed.
            String proofId = this.data.getString("proofId");
            // Both values are captured here, so the request uses what execute read and parsed.
            CallbackDispatcher.runAsync(() -> performRequest(this, entitlement, proofId), (response) -> {
                return UpdateEntitlementAction.onRequestCompleted(this, (Result) response);
            });
        } catch (JSONException e) {
            this.getCallback().invoke(ActionResult.ReadingJsonErrorResult.INSTANCE);
        }

    }

    /**
     * Passes the entitlement and proofId to updateEntitlement; a null Result throws here.
     */
    private static final Result performRequest(UpdateEntitlementAction action, Entitlement entitlement, String proofId) {
        Result result = action.sdkInstance.getAccountApi().updateEntitlement(entitlement, proofId);
        Intrinsics.checkNotNullExpressionValue(result, "updateEntitlement(...)");
        return result;
    }

    /**
     * Completion adapter that forwards to handleResponse and returns Unit.
     */
    private static final Unit onRequestCompleted(UpdateEntitlementAction action, Result result) {
        Intrinsics.checkNotNullParameter(result, "it");
        action.handleResponse(result);
        return Unit.INSTANCE;
    }

    /**
     * A failure forwards the SDK error. A non-null Entitlement is serialized, and a null one gives
     * SuccessResult with null data.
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
