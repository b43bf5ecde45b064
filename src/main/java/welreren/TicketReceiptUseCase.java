/*
 * Requests a receipt for the ticket named by the "ticketId" field of the given JSON and reports
 * the result through the inherited callback. execute reads the id synchronously, then passes the
 * SDK request and a handler to CallbackDispatcher.runAsync. The handler, handleReceipt, sends an
 * SDK error result on failure, and on success a SuccessResult carrying a toast event built from
 * two localized strings. A missing ticketId is reported as a JSON reading error and no SDK call is
 * made.
 */
package welreren;

import kotlin.Unit;

import app.bridge.ActionResult;
import app.bridge.BaseAction;
import app.bridge.CallbackDispatcher;
import app.bridge.ToastEvent;
import app.core2.Result;
import app.core2.SdkInstance;

import android.content.Context;

import com.belsavik.plugins.sdkwrapper.SdkResourceIds;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public final class TicketReceiptUseCase extends BaseAction {

    /**
     * Used only to resolve the two button labels of the success toast.
     */
    private final Context context;
    private final SdkInstance sdkInstance;
    private final JSONObject data;

    private static final Unit handleReceiptResult(TicketReceiptUseCase ticketReceiptUseCase, Result result) {
        Intrinsics.checkNotNullParameter(result, "it");
        ticketReceiptUseCase.handleReceipt(result);
        return Unit.INSTANCE;
    }

    private static final Result requestReceipt(TicketReceiptUseCase ticketReceiptUseCase, String str) {
        Result ticketReceipt = ticketReceiptUseCase.sdkInstance.getTicketActions().requestTicketReceipt(str);
        Intrinsics.checkNotNullExpressionValue(ticketReceipt, "requestTicketReceipt(...)");
        return ticketReceipt;
    }

    public TicketReceiptUseCase(Context context, SdkInstance sdkInstance, JSONObject jSONObject, Function1 resultCallback) {
        super(resultCallback);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        Intrinsics.checkNotNullParameter(jSONObject, "data");
        Intrinsics.checkNotNullParameter(resultCallback, "callback");
        this.context = context;
        this.sdkInstance = sdkInstance;
        this.data = jSONObject;
    }

    private final void handleReceipt(Result result) {
        // On success the Result's value is not read; the callback gets only the toast event's
        // JSON.
        if (result.hasFailed()) {
            getCallback().invoke(new ActionResult.SdkErrorResult(result.getError()));
            return;
        }
        Function1 callback = getCallback();
        ToastEvent.ToastEventFactory toastEventFactory = ToastEvent.FACTORY;
        Context context = this.context;
        // Labels come from SdkResourceIds and go to ToastEventFactory.success in this order:
        // cancel label, then retry label.
        String string = context.getString(SdkResourceIds.cancelButtonId);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        String string2 = context.getString(SdkResourceIds.retryButtonId);
        Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
        JSONObject json = toastEventFactory.success(string, string2).toJson();
        callback.invoke(new ActionResult.SuccessResult(json));
    }

    public void execute() {
        try {
            // Read before scheduling, so a missing field fails on the calling thread and no
            // request is sent.
            final String ticketId = this.data.getString("ticketId");
            CallbackDispatcher.runAsync(() -> {
                return requestReceipt(this, ticketId);
            }, value -> {
                Result result = (Result) value;
                return handleReceiptResult(this, result);
            });
        } catch (JSONException unused) {
            getCallback().invoke(ActionResult.ReadingJsonErrorResult.INSTANCE);
        }
    }
}
