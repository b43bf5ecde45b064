package app.topup2;

import R7.G_2;

import app.bridge.ActionResult;
import app.bridge.BaseAction;
import app.bridge.CallbackDispatcher;
import app.core2.Result;
import app.core2.SdkInstance;
import app.payment.model.CardStatus;
import app.payment.model.PaymentCard;
import serialization.json.AutoloadJsonSerializer;

import f8.l_2;
import g8.s_2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridge action that updates an autoload's status, threshold and amount, then reports the
 * resulting PaymentCard.
 */
public final class UpdateAutoloadAction extends BaseAction {
    private final SdkInstance sdkInstance;
    private final JSONObject data;

    public UpdateAutoloadAction(SdkInstance sdkInstance, JSONObject data, l_2 callback) {
        super(callback);
        s_2.e(sdkInstance, "sdkInstance");
        s_2.e(data, "data");
        s_2.e(callback, "callback");
        this.sdkInstance = sdkInstance;
        this.data = data;
    }

    /**
     * Completion hook for runAsync. It forwards the Result to handleResponse.
     */
    private static final G_2 handleResult(UpdateAutoloadAction action, Result response) {
        s_2.e(response, "it");
        action.handleResponse(response);
        return G_2.a;
    }

    private static final Result fetchAutoload(UpdateAutoloadAction action, String str, long j, long j2, CardStatus cardStatus) {
        Result fetchAccountOptions = action.sdkInstance.api().updateAutoload(str, j, j2, cardStatus);
        s_2.d(fetchAccountOptions, "updateAutoload(...)");
        return fetchAccountOptions;
    }

    /**
     * Only JSONException is caught. Anything else thrown while parsing leaves start without
     * calling the callback.
     */
    public void start() {
        try {
            final String svaAutoloadId = this.data.getString("svaAutoloadId");
            CardStatus cardStatus = CardStatus.valueOfOrUnknown(this.data.getString("status"));
            s_2.d(cardStatus, "valueOfOrUnknown(...)");
            final CardStatus status = cardStatus;
            // Both values sit in nested objects under "amount". For example,
            // {"amount":{"amount":500},"threshold":{"amount":1000}} gives amount 500 and threshold
            // 1000.
            final long amount = this.data.getJSONObject("amount").getLong("amount");
            final long threshold = this.data.getJSONObject("threshold").getLong("amount");
            final UpdateAutoloadAction action = this;
            // threshold fills the first long slot of updateAutoload and amount fills the second.
            CallbackDispatcher.runAsync(() -> fetchAutoload(action, svaAutoloadId, threshold, amount, status), result -> handleResult(this, (Result) result));
        } catch (JSONException e) {
            getCallback().l(ActionResult.ReadingJsonErrorResult.INSTANCE);
        }
    }

    private final void handleResponse(Result response) {
        if (response.isSuccess()) {
            l_2 callback = getCallback();
            callback.l(new ActionResult.SdkErrorResult(response.getError()));
            return;
        }
        PaymentCard value = (PaymentCard) response.getValue();
        l_2 callback2 = getCallback();
        s_2.b(value);
        JSONObject json = AutoloadJsonSerializer.toJson(value);
        callback2.l(new ActionResult.SuccessResult(json));
    }
}
