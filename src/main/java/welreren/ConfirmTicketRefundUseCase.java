/*
 * Confirms a ticket refund for the itinerary that a refund preview cached in
 * SdkWrapperState.deviceInfo, reporting the outcome through the callback inherited from
 * BaseAction. execute reads the cached itinerary and hands the SDK call to
 * CallbackDispatcher.runAsync together with a function that receives its Result.
 * handleConfirmResult turns a failed Result into an SDK error result and any other into a void
 * success. A preview must have stored an itinerary first, or execute reports an exception result.
 */
package welreren;

import kotlin.Unit;

import app.bridge.ActionResult;
import app.bridge.BaseAction;
import app.bridge.CallbackDispatcher;
import app.core2.Result;
import app.core2.SdkInstance;
import app.model3.Itinerary;

import com.belsavik.plugins.sdkwrapper.SdkWrapperState;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import android.util.Log;

import org.json.JSONException;

public final class ConfirmTicketRefundUseCase extends BaseAction {

    private final SdkInstance sdkInstance;

    /**
     * Function given to runAsync to receive the Result; returns Unit as the function's value.
     */
    private static final Unit handleRefundResult(ConfirmTicketRefundUseCase confirmTicketRefundUseCase, Result result) {
        Intrinsics.checkNotNullParameter(result, "it");
        confirmTicketRefundUseCase.handleConfirmResult(result);
        return Unit.INSTANCE;
    }

    /**
     * First runAsync stage; a null SDK return fails here with a NullPointerException naming the
     * call.
     */
    private static final Result confirmRefund(ConfirmTicketRefundUseCase confirmTicketRefundUseCase, Itinerary itinerary) {
        Result<Unit> confirmTicketRefund = confirmTicketRefundUseCase.sdkInstance.getTicketActions().confirmTicketRefund(itinerary);
        Intrinsics.checkNotNullExpressionValue(confirmTicketRefund, "confirmTicketRefund(...)");
        return confirmTicketRefund;
    }

    public ConfirmTicketRefundUseCase(SdkInstance sdkInstance, Function1 resultCallback) {
        super(resultCallback);
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        Intrinsics.checkNotNullParameter(resultCallback, "callback");
        this.sdkInstance = sdkInstance;
    }

    private final void handleConfirmResult(Result<Unit> result) {
        if (result.hasFailed()) {
            getCallback().invoke(new ActionResult.SdkErrorResult(result.getError()));
        } else {
            getCallback().invoke(ActionResult.VoidSuccessResult.instance);
        }
    }

    public void execute() {
        try {
            Itinerary itinerary = SdkWrapperState.deviceInfo;
            if (itinerary == null) {
                // With no cached preview there is nothing to confirm; the generic catch below logs
                // this and reports it.
                throw new Exception("Cannot find existing refund preview");
            }
            CallbackDispatcher.runAsync(() -> {
                return confirmRefund(this, itinerary);
            }, value -> {
                Result result = (Result) value;
                return handleRefundResult(this, result);
            });
        } catch (JSONException unused) {
            getCallback().invoke(ActionResult.ReadingJsonErrorResult.INSTANCE);
        } catch (Exception e) {
            Log.w("ConfirmTicketRefundUseCase", "Exception: " + e.getMessage());
            getCallback().invoke(new ActionResult.StdExceptionResult(e));
        }
    }
}
