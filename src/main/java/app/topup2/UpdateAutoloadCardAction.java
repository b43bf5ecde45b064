/*
 * Replaces the payment card behind an autoload and reports only success or failure through the
 * BaseAction callback. start reads topUpRequestId, svaAutoloadId and a paymentData object parsed
 * into PaymentData. A null parse or a JSONException produces ReadingJsonErrorResult, and no
 * request is made. Otherwise runAsync calls updateAutoloadPaymentCard and passes its Result to
 * handleResponse. Unlike the other actions here, success sends VoidSuccessResult.instance with no
 * JSON payload.
 */
package app.topup2;

import kotlin.Unit;

import app.bridge.ActionResult;
import app.bridge.BaseAction;
import app.bridge.CallbackDispatcher;
import app.core2.Result;
import app.core2.SdkInstance;
import com.belsavik.justride.sdk.models.purchase.PaymentData;
import serialization.json.PaymentMethodParser;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public final class UpdateAutoloadCardAction extends BaseAction {
    private final SdkInstance sdkInstance;
    private final JSONObject data;

    public UpdateAutoloadCardAction(SdkInstance sdkInstance, JSONObject data, Function1 callback) {
        super(callback);
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.sdkInstance = sdkInstance;
        this.data = data;
    }

    /**
     * Static adapter from the completion lambda to handleResponse.
     */
    private static final Unit handleResult(UpdateAutoloadCardAction action, Result response) {
        Intrinsics.checkNotNullParameter(response, "it");
        action.handleResponse(response);
        return Unit.INSTANCE;
    }

    /**
     * A null return from updateAutoloadPaymentCard throws NullPointerException at the check.
     */
    private static final Result fetchAutoloadCard(UpdateAutoloadCardAction action, String str, String str2, PaymentData paymentField) {
        Result fetchAccountOptions = action.sdkInstance.api().updateAutoloadPaymentCard(str, str2, paymentField);
        Intrinsics.checkNotNullExpressionValue(fetchAccountOptions, "updateAutoloadPaymentCard(...)");
        return fetchAccountOptions;
    }

    public void start() {
        try {
            final String topUpRequestId = this.data.getString("topUpRequestId");
            final String svaAutoloadId = this.data.getString("svaAutoloadId");
            JSONObject jsonObject = this.data.getJSONObject("paymentData");
            Intrinsics.checkNotNullExpressionValue(jsonObject, "getJSONObject(...)");
            final PaymentData paymentMethod = PaymentMethodParser.parsePaymentMethod(jsonObject);
            // parsePaymentMethod can return null instead of throwing. That is reported as a JSON
            // reading error, and the method returns before any request.
            if (paymentMethod == null) {
                getCallback().invoke(ActionResult.ReadingJsonErrorResult.INSTANCE);
                return;
            }
            final UpdateAutoloadCardAction action = this;
            CallbackDispatcher.runAsync(() -> fetchAutoloadCard(action, topUpRequestId, svaAutoloadId, paymentMethod), result -> handleResult(this, (Result) result));
        } catch (JSONException e) {
            getCallback().invoke(ActionResult.ReadingJsonErrorResult.INSTANCE);
        }
    }

    private final void handleResponse(Result response) {
        if (response.hasFailed()) {
            // No value is read on either branch, so a successful Result needs no payload.
            getCallback().invoke(new ActionResult.SdkErrorResult(response.getError()));
        } else {
            getCallback().invoke(ActionResult.VoidSuccessResult.instance);
        }
    }
}
