/*
 * Updates the payment card behind an autoload using a 3DS flow and returns the resulting
 * Challenges as JSON through the BaseAction callback. start reads topUpRequestId, autoloadId, a
 * paymentData object parsed into PaymentData, and a supported3DSVersions array converted to a
 * string list. If the parsed payment method is null, or any read throws JSONException, start
 * reports ReadingJsonErrorResult and makes no request. Otherwise runAsync calls
 * updateAutoloadPaymentCard3DS, and handleResponse maps its Result to SdkErrorResult or to
 * SuccessResult via ChallengesJsonSerializer.
 */
package app.topup2;

import kotlin.Unit;

import app.bridge.ActionResult;
import app.bridge.BaseAction;
import app.bridge.CallbackDispatcher;
import app.core2.Result;
import app.core2.SdkInstance;
import json.JsonExtensionsKt;
import com.belsavik.justride.sdk.models.purchase.PaymentData;
import app.payment.model.Challenges;
import serialization.json.ChallengesJsonSerializer;
import serialization.json.PaymentMethodParser;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UpdateAutoloadCard3DSAction extends BaseAction {
    private final SdkInstance sdkInstance;
    private final JSONObject data;

    public UpdateAutoloadCard3DSAction(SdkInstance sdkInstance, JSONObject data, Function1 callback) {
        super(callback);
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.sdkInstance = sdkInstance;
        this.data = data;
    }

    /**
     * Static adapter that passes the completion lambda's Result to handleResponse.
     */
    private static final Unit handleResult(UpdateAutoloadCard3DSAction action, Result response) {
        Intrinsics.checkNotNullParameter(response, "it");
        action.handleResponse(response);
        return Unit.INSTANCE;
    }

    /**
     * Arguments go to the SDK as request id, autoload id, payment data, then the version list. A
     * null return throws NullPointerException at the check.
     */
    private static final Result fetchAutoloadCard3DS(UpdateAutoloadCard3DSAction action, String str, String str2, PaymentData paymentField, List list) {
        Result fetchAccountOptions = action.sdkInstance.api().updateAutoloadPaymentCard3DS(str, str2, paymentField, list);
        Intrinsics.checkNotNullExpressionValue(fetchAccountOptions, "updateAutoloadPaymentCard3DS(...)");
        return fetchAccountOptions;
    }

    public void start() {
        try {
            final String topUpRequestId = this.data.getString("topUpRequestId");
            // This action reads the key "autoloadId", while UpdateAutoloadCardAction reads
            // "svaAutoloadId".
            final String autoloadId = this.data.getString("autoloadId");
            JSONObject jsonObject = this.data.getJSONObject("paymentData");
            Intrinsics.checkNotNullExpressionValue(jsonObject, "getJSONObject(...)");
            final PaymentData paymentMethod = PaymentMethodParser.parsePaymentMethod(jsonObject);
            // The versions array is required. It is read before the null check on paymentMethod,
            // so a missing array throws JSONException even when the payment data is also unusable.
            JSONArray suported3DSVersions = this.data.getJSONArray("supported3DSVersions");
            Intrinsics.checkNotNullExpressionValue(suported3DSVersions, "getJSONArray(...)");
            final List supportedVersions = JsonExtensionsKt.toStringList(suported3DSVersions);
            // parsePaymentMethod can return null without throwing. That case is treated the same
            // as malformed JSON.
            if (paymentMethod == null) {
                getCallback().invoke(ActionResult.ReadingJsonErrorResult.INSTANCE);
                return;
            }
            final UpdateAutoloadCard3DSAction action = this;
            // The Result reaches handleResponse only through the completion lambda.
            CallbackDispatcher.runAsync(() -> fetchAutoloadCard3DS(action, topUpRequestId, autoloadId, paymentMethod, supportedVersions), result -> handleResult(this, (Result) result));
        } catch (JSONException e) {
            getCallback().invoke(ActionResult.ReadingJsonErrorResult.INSTANCE);
        }
    }

    private final void handleResponse(Result response) {
        // The SDK error is forwarded unchanged, and the value is not read.
        if (response.hasFailed()) {
            Function1 callback = getCallback();
            callback.invoke(new ActionResult.SdkErrorResult(response.getError()));
            return;
        }
        Challenges value = (Challenges) response.getValue();
        Function1 callback2 = getCallback();
        // Throws NullPointerException if a successful Result carries no Challenges.
        Intrinsics.checkNotNull(value);
        JSONObject json = ChallengesJsonSerializer.toJson(value);
        callback2.invoke(new ActionResult.SuccessResult(json));
    }
}
