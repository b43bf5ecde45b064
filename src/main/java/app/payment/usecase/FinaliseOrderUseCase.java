/*
 * Finalises the shared SdkWrapperState.currentOrder and publishes its payment options. execute
 * hands the SDK finaliseOrder call and onResult to CallbackDispatcher.runAsync. handleResult
 * stores the finalised order and its option list in SdkWrapperState and returns the
 * PaymentOptionsJson form through the callback. One of the order-creating steps has to run first
 * so that currentOrder holds an order; whatever is there, including null, is passed to the SDK
 * unchanged.
 */
package app.payment.usecase;

import app.bridge.ActionResult;
import app.bridge.BaseAction;
import app.bridge.CallbackDispatcher;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import com.belsavik.plugins.sdkwrapper.SdkWrapperState;

import kotlin.Unit;

import java.util.List;

import com.belsavik.justride.sdk.models.purchase.AvailablePaymentOptions;
import com.belsavik.justride.sdk.models.purchase.FinalisedOrder;

import org.json.JSONObject;

import app.core2.Result;
import app.core2.SdkInstance;

import app.serialization.PaymentOptionsJson;

public final class FinaliseOrderUseCase extends BaseAction {
   private final SdkInstance sdkInstance;

   public FinaliseOrderUseCase(SdkInstance sdkInstance, Function1 callback) {
      super(callback);
      Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
      Intrinsics.checkNotNullParameter(callback, "callback");
      this.sdkInstance = sdkInstance;
   }

   private static final Unit onResult(FinaliseOrderUseCase useCase, Result it) {
      Intrinsics.checkNotNullParameter(it, "it");
      useCase.handleResult(it);
      return Unit.INSTANCE;
   }

   private static final Result finaliseOrder(FinaliseOrderUseCase useCase) {
      // currentOrder is read when this task runs, not when execute was called, so an order
      // replaced in between is the one finalised.
      Result result = useCase.sdkInstance.getPaymentUseCases().finaliseOrder(SdkWrapperState.currentOrder);
      Intrinsics.checkNotNullExpressionValue(result, "finaliseOrder(...)");
      return result;
   }

   private final void handleResult(Result result) {
      if (result.hasFailed()) {
         this.getCallback().invoke(new ActionResult.SdkErrorResult(result.getError()));
      } else {
         FinalisedOrder finalisedOrder = (FinalisedOrder)result.getResponse();
         SdkWrapperState.finalisedOrder = finalisedOrder;
         // Each step guards null: no finalised order or no available options leaves paymentOptions
         // null, and a null finalised order sends a success result carrying null.
         List paymentOptions = null;
         AvailablePaymentOptions options;
         if (finalisedOrder != null) {
            options = finalisedOrder.getAvailablePaymentOptions();
         } else {
            options = null;
         }

         AvailablePaymentOptions availableOptions = options;
         if (availableOptions != null) {
            paymentOptions = availableOptions.getOptions();
         }

         SdkWrapperState.paymentOptions = paymentOptions;
         Function1 callback = this.getCallback();
         JSONObject json;
         if (finalisedOrder != null) {
            json = PaymentOptionsJson.toJson(finalisedOrder);
         } else {
            json = null;
         }

         callback.invoke(new ActionResult.SuccessResult(json));
      }

   }

   public void execute() {
      FinaliseOrderUseCase useCase = this;
      CallbackDispatcher.runAsync(() -> finaliseOrder(useCase), (result) -> onResult(useCase, (Result)result));
   }
}
