/*
 * Fetches stored-value information with no input data and returns it as JSON through the
 * BaseAction callback. start hands runAsync a getStoredValueInfo request and a completion lambda
 * that calls handleResponse. That method reports SdkErrorResult on failure, or a SvaPayment
 * serialized by BalanceJsonSerializer on success. Nothing is parsed, so this action has no
 * ReadingJsonErrorResult path.
 */
package app.topup2;

import kotlin.Unit;

import app.bridge.ActionResult;
import app.bridge.BaseAction;
import app.bridge.CallbackDispatcher;
import app.core2.Result;
import app.core2.SdkInstance;
import app.payment.model.SvaPayment;
import serialization.json.BalanceJsonSerializer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class StoredValueInfoAction extends BaseAction {
    private final SdkInstance sdkInstance;

    public StoredValueInfoAction(SdkInstance sdkInstance, Function1 callback) {
        super(callback);
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.sdkInstance = sdkInstance;
    }

    /**
     * Static adapter that routes the completion lambda's Result to handleResponse.
     */
    private static final Unit handleResult(StoredValueInfoAction action, Result response) {
        Intrinsics.checkNotNullParameter(response, "it");
        action.handleResponse(response);
        return Unit.INSTANCE;
    }

    /**
     * A null return from getStoredValueInfo throws NullPointerException at the check.
     */
    private static final Result fetchStoredValueInfo(StoredValueInfoAction action) {
        Result fetchAccountOptions = action.sdkInstance.api().getStoredValueInfo();
        Intrinsics.checkNotNullExpressionValue(fetchAccountOptions, "getStoredValueInfo(...)");
        return fetchAccountOptions;
    }

    /**
     * Needs no try block because no JSON is read.
     */
    public void start() {
        final StoredValueInfoAction action = this;
        CallbackDispatcher.runAsync(() -> fetchStoredValueInfo(action), result -> handleResult(this, (Result) result));
    }

    private final void handleResponse(Result response) {
        if (response.hasFailed()) {
            Function1 callback = getCallback();
            callback.invoke(new ActionResult.SdkErrorResult(response.getError()));
            return;
        }
        SvaPayment value = (SvaPayment) response.getValue();
        Function1 callback2 = getCallback();
        // A successful Result without a SvaPayment value throws NullPointerException here.
        Intrinsics.checkNotNull(value);
        JSONObject json = BalanceJsonSerializer.toJson(value);
        callback2.invoke(new ActionResult.SuccessResult(json));
    }
}
