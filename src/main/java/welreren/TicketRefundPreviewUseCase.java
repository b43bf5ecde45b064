/*
 * Fetches a refund preview for the ticket named by the "ticketId" field and caches the returned
 * itinerary in SdkWrapperState.deviceInfo, where ConfirmTicketRefundUseCase reads it to confirm
 * the refund. execute reads the id, then runs the SDK request through CallbackDispatcher.runAsync
 * with handleRefundPreview as the handler. On success the callback gets a SuccessResult with the
 * itinerary converted by PurchaseJson.toJson; on failure it gets an SDK error result. A missing
 * ticketId gives a JSON reading error.
 */
package welreren;

import kotlin.Unit;

import app.bridge.ActionResult;
import app.bridge.BaseAction;
import app.bridge.CallbackDispatcher;
import app.core2.Result;
import app.core2.SdkInstance;
import app.model3.Itinerary;
import app.ticket2.PurchaseJson;

import com.belsavik.plugins.sdkwrapper.SdkWrapperState;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public final class TicketRefundPreviewUseCase extends BaseAction {

    private final SdkInstance sdkInstance;
    private final JSONObject data;

    private static final Unit handleRefundPreviewResult(TicketRefundPreviewUseCase ticketRefundPreviewUseCase, Result result) {
        Intrinsics.checkNotNullParameter(result, "it");
        ticketRefundPreviewUseCase.handleRefundPreview(result);
        return Unit.INSTANCE;
    }

    /**
     * First runAsync stage; a null SDK return fails here with a NullPointerException naming the
     * call.
     */
    private static final Result requestRefundPreview(TicketRefundPreviewUseCase ticketRefundPreviewUseCase, String str) {
        Result ticketRefundPreview = ticketRefundPreviewUseCase.sdkInstance.getTicketActions().requestTicketRefundPreview(str);
        Intrinsics.checkNotNullExpressionValue(ticketRefundPreview, "requestTicketRefundPreview(...)");
        return ticketRefundPreview;
    }

    public TicketRefundPreviewUseCase(SdkInstance sdkInstance, JSONObject jSONObject, Function1 resultCallback) {
        super(resultCallback);
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        Intrinsics.checkNotNullParameter(jSONObject, "data");
        Intrinsics.checkNotNullParameter(resultCallback, "callback");
        this.sdkInstance = sdkInstance;
        this.data = jSONObject;
    }

    private final void handleRefundPreview(Result<Itinerary> result) {
        // Returning before the cache write leaves any earlier preview in place for a later
        // confirm.
        if (result.hasFailed()) {
            getCallback().invoke(new ActionResult.SdkErrorResult(result.getError()));
            return;
        }
        Itinerary value = result.getValue();
        // Overwritten even with null, which clears an earlier preview so a later confirm fails
        // with its missing-preview exception.
        SdkWrapperState.deviceInfo = value;
        // A null itinerary still yields a SuccessResult, with null data instead of an error.
        getCallback().invoke(new ActionResult.SuccessResult(value != null ? PurchaseJson.toJson(value) : null));
    }

    public void execute() {
        try {
            // Read before scheduling, so a missing field is reported at once and no request is
            // sent.
            String ticketId = this.data.getString("ticketId");
            CallbackDispatcher.runAsync(() -> {
                return requestRefundPreview(this, ticketId);
            }, value -> {
                Result result = (Result) value;
                return handleRefundPreviewResult(this, result);
            });
        } catch (JSONException unused) {
            getCallback().invoke(ActionResult.ReadingJsonErrorResult.INSTANCE);
        }
    }
}
