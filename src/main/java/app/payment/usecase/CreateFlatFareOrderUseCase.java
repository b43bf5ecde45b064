/*
 * Creates a flat-fare order with no input data and makes it the shared
 * SdkWrapperState.currentOrder. execute hands the SDK call and onResult to
 * CallbackDispatcher.runAsync, and handleResult forwards either the SDK error or the order as JSON
 * to the callback.
 */
package app.payment.usecase;

import app.bridge.ActionResult;
import app.bridge.BaseAction;
import app.bridge.CallbackDispatcher;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import com.belsavik.plugins.sdkwrapper.SdkWrapperState;

import kotlin.Unit;

import com.belsavik.justride.sdk.models.purchase.Order;

import app.core2.Result;
import app.core2.SdkInstance;

import app.serialization.OrderJson;

public final class CreateFlatFareOrderUseCase extends BaseAction {
   private final SdkInstance sdkInstance;

   public CreateFlatFareOrderUseCase(SdkInstance sdkInstance, Function1 callback) {
      super(callback);
      Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
      Intrinsics.checkNotNullParameter(callback, "callback");
      this.sdkInstance = sdkInstance;
   }

   private static final Unit onResult(CreateFlatFareOrderUseCase useCase, Result it) {
      Intrinsics.checkNotNullParameter(it, "it");
      useCase.handleResult(it);
      return Unit.INSTANCE;
   }

   private static final Result createFlatFareOrder(CreateFlatFareOrderUseCase useCase) {
      Result result = useCase.sdkInstance.getPaymentUseCases().createFlatFareOrder();
      Intrinsics.checkNotNullExpressionValue(result, "createFlatFareOrder(...)");
      return result;
   }

   private final void handleResult(Result result) {
      if (result.hasFailed()) {
         this.getCallback().invoke(new ActionResult.SdkErrorResult(result.getError()));
      } else {
         Order order = (Order)result.getResponse();
         SdkWrapperState.currentOrder = order;
         // Unlike the order creators that use checkNotNull, a null response here does not throw:
         // currentOrder is cleared and the success result carries null.
         this.getCallback().invoke(new ActionResult.SuccessResult(order != null ? OrderJson.toJson(order) : null));
      }

   }

   /**
    * No JSON is read, so there is no reading-error path; every outcome comes from the SDK result.
    */
   public void execute() {
      CreateFlatFareOrderUseCase useCase = this;
      CallbackDispatcher.runAsync(() -> createFlatFareOrder(useCase), (result) -> onResult(useCase, (Result)result));
   }
}
