/*
 * Associates a smart card with the account through the SDK token service, using parameters
 * supplied as JSON. run reads inventoryControlNumber, verificationCode, hierarchy and label, then
 * hands CallbackDispatcher.runAsync a lambda calling associateSmartCard and another that routes
 * the Result via onAssociated to handleResult. The callback receives a ReadingJsonErrorResult for
 * unreadable input, otherwise an SDK error or an empty success.
 */
package app.tokens;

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

public final class SmartCardAssociator extends BaseAction {
    private final SdkInstance sdkInstance;
    private final JSONObject data;

    public SmartCardAssociator(SdkInstance sdkInstance, JSONObject data, Function1 callback) {
        super(callback);
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.sdkInstance = sdkInstance;
        this.data = data;
    }

    private static final Unit onAssociated(SmartCardAssociator action, Result it) {
        Intrinsics.checkNotNullParameter(it, "it");
        action.handleResult(it);
        return Unit.INSTANCE;
    }

    /**
     * The four Strings are forwarded in the SDK's order: card number, verification code,
     * application id, label. Because all share one type, swapping two would not be caught at
     * compile time.
     */
    private static final Result associateSmartCard(SmartCardAssociator action, String inventoryControlNumber, String verificationCode, String applicationId, String label) {
        Result associateSmartCard = action.sdkInstance.getTokenService().associateSmartCard(inventoryControlNumber, verificationCode, applicationId, label);
        Intrinsics.checkNotNullExpressionValue(associateSmartCard, "associateSmartCard(...)");
        return associateSmartCard;
    }

    /**
     * Association yields nothing the bridge returns, so success uses the shared VoidSuccessResult
     * instance.
     */
    private final void handleResult(Result result) {
        if (result.hasFailed()) {
            getCallback().invoke(new ActionResult.SdkErrorResult(result.getError()));
        } else {
            getCallback().invoke(ActionResult.VoidSuccessResult.instance);
        }
    }

    public void run() {
        try {
            // All four keys are read before anything is dispatched. A missing key other than the
            // optional verificationCode reports ReadingJsonErrorResult and the SDK is never called.
            String inventoryControlNumber = this.data.getString("inventoryControlNumber");
            // This is the JsonExtensionsKt helper, not JSONObject.optString; it does not throw on
            // a missing key, so the SDK receives whatever that helper returns for an absent
            // verificationCode.
            String verificationCode = JsonExtensionsKt.optString(this.data, "verificationCode");
            // The JSON key "hierarchy" supplies the value that is passed to the SDK as
            // applicationId.
            String applicationId = this.data.getString("hierarchy");
            String label = this.data.getString("label");
            CallbackDispatcher.runAsync(() -> associateSmartCard(this, inventoryControlNumber, verificationCode, applicationId, label), result -> onAssociated(this, (Result) result));
        } catch (JSONException e) {
            getCallback().invoke(ActionResult.ReadingJsonErrorResult.INSTANCE);
        }
    }
}
