/*
 * Builds a create-entitlement request from JSON and reports the result through the callback.
 * execute turns productRestriction into a ProductRestriction and reads proofId.
 * CallbackDispatcher.runAsync then runs performRequest and passes its Result to onRequestCompleted
 * and handleResponse. Success returns the entitlement from the response as JSON, while JSON input
 * errors and SDK failures each map to their own ActionResult.
 */
package app.account.action;

import app.bridge.ActionResult;
import app.bridge.BaseAction;
import app.bridge.CallbackDispatcher;
import app.core2.Result;
import app.core2.SdkInstance;
import app.json4.EntitlementJsonKt;
import app.json4.ProductRestrictionParserKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import app.entitlement.Entitlement;
import app.entitlement.ProductRestriction;
import json.JsonExtensionsKt;
import org.json.JSONException;
import org.json.JSONObject;
import kotlin.Unit;

/**
 * Creates an entitlement for the restriction given in "productRestriction", backed by the
 * "proofId" string, or by no proof when it is absent.
 */
public final class CreateEntitlementAction extends BaseAction {
    /**
     * Account API source used by performRequest.
     */
    private final SdkInstance sdkInstance;
    /**
     * Payload holding productRestriction and the optional proofId.
     */
    private final JSONObject data;

    public CreateEntitlementAction(SdkInstance sdkInstance, JSONObject data, Function1 callback) {
        super(callback);
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.sdkInstance = sdkInstance;
        this.data = data;
    }

    /**
     * The restriction is parsed first and then the optional proofId is read. A JSONException at
     * either step yields ReadingJsonErrorResult and nothing is scheduled. Exceptions other than
     * JSONException from the parser are not caught.
     */
    public void execute() {
        try {
            JSONObject restrictionJson = this.data.getJSONObject("productRestriction");
            Intrinsics.checkNotNullExpressionValue(restrictionJson, "getJSONObject(...)");
            ProductRestriction productRestriction = ProductRestrictionParserKt.parseProductRestriction(restrictionJson);
            // proofId is read through the opt helper rather than getString, which is what makes it
            // optional; the value goes unchanged to createEntitlement.
            String proofId = JsonExtensionsKt.optString(this.data, "proofId");
            CallbackDispatcher.runAsync(() -> performRequest(this, productRestriction, proofId), (response) -> {
                return CreateEntitlementAction.onRequestCompleted(this, (Result) response);
            });
        } catch (JSONException e) {
            this.getCallback().invoke(ActionResult.ReadingJsonErrorResult.INSTANCE);
        }

    }

    /**
     * Sends the restriction and proofId to createEntitlement; a null Result raises an exception
     * here.
     */
    private static final Result performRequest(CreateEntitlementAction action, ProductRestriction productRestriction, String proofId) {
        Result result = action.sdkInstance.getAccountApi().createEntitlement(productRestriction, proofId);
        Intrinsics.checkNotNullExpressionValue(result, "createEntitlement(...)");
        return result;
    }

    private static final Unit onRequestCompleted(CreateEntitlementAction action, Result result) {
        Intrinsics.checkNotNullParameter(result, "it");
        action.handleResponse(result);
        return Unit.INSTANCE;
    }

    /**
     * A failure forwards the SDK error. A non-null Entitlement is serialized with
     * entitlementToJson, and a null one gives SuccessResult with null data.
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
