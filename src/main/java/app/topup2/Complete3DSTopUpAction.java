/*
 * Turns a JSON request into an SDK complete3DSTopUp call for a new card and reports the outcome
 * through the callback passed to BaseAction. start reads newCardPaymentData, amount,
 * topUpRequestId and topUpOptions from data, converting the two nested objects into model types.
 * It then gives CallbackDispatcher.runAsync one lambda that makes the API request and another that
 * routes the returned Result to handleResponse. Malformed input never reaches the API and produces
 * ReadingJsonErrorResult instead. handleResponse maps a failed Result to SdkErrorResult and a
 * successful AccountInfo to SuccessResult carrying its JSON.
 */
package app.topup2;

import kotlin.Unit;

import app.bridge.ActionResult;
import app.bridge.BaseAction;
import app.bridge.CallbackDispatcher;
import app.core2.Result;
import app.core2.SdkInstance;
import com.belsavik.justride.sdk.models.purchase.NewCardPaymentData;
import app.payment.model.AccountInfo;
import app.payment.model.TopUpOptions;
import app.serialization.CardDetailsJson;
import serialization.json.AutoloadJsonParser;
import serialization.json.ResultJsonSerializer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public final class Complete3DSTopUpAction extends BaseAction {
    private final SdkInstance sdkInstance;
    private final JSONObject data;

    public Complete3DSTopUpAction(SdkInstance sdkInstance, JSONObject data, Function1 callback) {
        super(callback);
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.sdkInstance = sdkInstance;
        this.data = data;
    }

    /**
     * Static bridge used by the runAsync completion lambda. It returns Unit so it matches the
     * Kotlin Function1 shape.
     */
    private static final Unit handleResult(Complete3DSTopUpAction action, Result response) {
        Intrinsics.checkNotNullParameter(response, "it");
        action.handleResponse(response);
        return Unit.INSTANCE;
    }

    /**
     * Runs inside the runAsync request lambda. The Kotlin check throws NullPointerException if the
     * API returns null instead of a Result.
     */
    private static final Result complete3DSTopUpRequest(Complete3DSTopUpAction action, String str, NewCardPaymentData cardDetails, long j, TopUpOptions topUpOptions) {
        Result fetchAccountOptions = action.sdkInstance.api().complete3DSTopUp(str, cardDetails, j, topUpOptions);
        Intrinsics.checkNotNullExpressionValue(fetchAccountOptions, "complete3DSTopUp(...)");
        return fetchAccountOptions;
    }

    public void start() {
        // Every field is read before any request is made, so a single missing key or wrong type
        // skips the API call entirely.
        try {
            JSONObject jsonObject = this.data.getJSONObject("newCardPaymentData");
            Intrinsics.checkNotNullExpressionValue(jsonObject, "getJSONObject(...)");
            final NewCardPaymentData cardDetails = CardDetailsJson.fromJson(jsonObject);
            // getLong also accepts a numeric string such as "1250". Any non-numeric value throws
            // JSONException.
            final long amount = this.data.getLong("amount");
            final String topUpRequestId = this.data.getString("topUpRequestId");
            JSONObject balanceOptionsObject = this.data.getJSONObject("topUpOptions");
            Intrinsics.checkNotNullExpressionValue(balanceOptionsObject, "getJSONObject(...)");
            final TopUpOptions topUpOptions = AutoloadJsonParser.parseAutoload(balanceOptionsObject);
            final Complete3DSTopUpAction action = this;
            // topUpRequestId is passed first, followed by the card details, the amount and the
            // options.
            CallbackDispatcher.runAsync(() -> complete3DSTopUpRequest(action, topUpRequestId, cardDetails, amount, topUpOptions), result -> handleResult(this, (Result) result));
        } catch (JSONException e) {
            getCallback().invoke(ActionResult.ReadingJsonErrorResult.INSTANCE);
        }
    }

    private final void handleResponse(Result response) {
        // Failure is checked first, so getValue is read only from a successful Result.
        if (response.hasFailed()) {
            Function1 callback = getCallback();
            callback.invoke(new ActionResult.SdkErrorResult(response.getError()));
            return;
        }
        AccountInfo value = (AccountInfo) response.getValue();
        Function1 callback2 = getCallback();
        // A successful Result with a null value throws NullPointerException here instead of
        // reporting an error through the callback.
        Intrinsics.checkNotNull(value);
        JSONObject json = ResultJsonSerializer.toJson(value);
        callback2.invoke(new ActionResult.SuccessResult(json));
    }
}
