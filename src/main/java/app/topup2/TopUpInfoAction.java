/*
 * Fetches top-up information with no input and returns it through the BaseAction callback. start
 * passes runAsync a getTopUpInfo request and a completion lambda that calls handleResponse.
 * handleResponse maps failure to SdkErrorResult. On success it serializes the AutoloadSettings
 * value with PaymentOptionsJsonSerializer.balanceStatusToJson and wraps it in SuccessResult. With
 * no input to parse, no ReadingJsonErrorResult is ever produced here.
 */
package app.topup2;

import kotlin.Unit;

import app.bridge.ActionResult;
import app.bridge.BaseAction;
import app.bridge.CallbackDispatcher;
import app.core2.Result;
import app.core2.SdkInstance;
import app.payment.model.AutoloadSettings;
import serialization.json.PaymentOptionsJsonSerializer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class TopUpInfoAction extends BaseAction {
    private final SdkInstance sdkInstance;

    public TopUpInfoAction(SdkInstance sdkInstance, Function1 callback) {
        super(callback);
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.sdkInstance = sdkInstance;
    }

    /**
     * Static adapter from the completion lambda to handleResponse.
     */
    private static final Unit handleResult(TopUpInfoAction action, Result response) {
        Intrinsics.checkNotNullParameter(response, "it");
        action.handleResponse(response);
        return Unit.INSTANCE;
    }

    /**
     * A null return from getTopUpInfo throws NullPointerException at the check.
     */
    private static final Result fetchTopUpInfo(TopUpInfoAction action) {
        Result fetchAccountOptions = action.sdkInstance.api().getTopUpInfo();
        Intrinsics.checkNotNullExpressionValue(fetchAccountOptions, "getTopUpInfo(...)");
        return fetchAccountOptions;
    }

    public void start() {
        final TopUpInfoAction action = this;
        CallbackDispatcher.runAsync(() -> fetchTopUpInfo(action), result -> handleResult(this, (Result) result));
    }

    private final void handleResponse(Result response) {
        // The early return keeps the success path from reading the value of a failed Result.
        if (response.hasFailed()) {
            Function1 callback = getCallback();
            callback.invoke(new ActionResult.SdkErrorResult(response.getError()));
            return;
        }
        AutoloadSettings value = (AutoloadSettings) response.getValue();
        Function1 callback2 = getCallback();
        // Throws NullPointerException if a successful Result carries no AutoloadSettings.
        Intrinsics.checkNotNull(value);
        JSONObject balanceStatusToJson = PaymentOptionsJsonSerializer.balanceStatusToJson(value);
        callback2.invoke(new ActionResult.SuccessResult(balanceStatusToJson));
    }
}
