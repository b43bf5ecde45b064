/*
 * Adds a quantity of one product to the order held in SdkWrapperState.currentOrder and reports the
 * updated order as JSON. execute reads the quantity and product number from data, looks the
 * product up in the current order, and hands the SDK call and onResult to
 * CallbackDispatcher.runAsync. handleResult then stores the returned order back into currentOrder
 * and calls the callback. An order must already be in currentOrder, otherwise the callback gets a
 * JSON reading error.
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
import com.belsavik.justride.sdk.models.purchase.Product;

import org.json.JSONException;
import org.json.JSONObject;

import app.core2.Result;
import app.core2.SdkInstance;

import app.serialization.OrderJson;

public final class AddProductUseCase extends BaseAction {
   private final SdkInstance sdkInstance;
   private final JSONObject data;

   public AddProductUseCase(SdkInstance sdkInstance, JSONObject data, Function1 callback) {
      super(callback);
      Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
      Intrinsics.checkNotNullParameter(data, "data");
      Intrinsics.checkNotNullParameter(callback, "callback");
      this.sdkInstance = sdkInstance;
      this.data = data;
   }

   /**
    * Result handler given to runAsync; it forwards to handleResult and returns Unit so it fits the
    * Kotlin function type.
    */
   private static final Unit onResult(AddProductUseCase useCase, Result it) {
      Intrinsics.checkNotNullParameter(it, "it");
      useCase.handleResult(it);
      return Unit.INSTANCE;
   }

   private static final Result addProduct(AddProductUseCase useCase, Order $order, Product $product, int $quantity) {
      Result result = useCase.sdkInstance.getPaymentUseCases().addProductToOrder($order, $product, $quantity);
      Intrinsics.checkNotNullExpressionValue(result, "addProductToOrder(...)");
      return result;
   }

   private final void handleResult(Result result) {
      if (result.hasFailed()) {
         this.getCallback().invoke(new ActionResult.SdkErrorResult(result.getError()));
      } else {
         Order order = (Order)result.getResponse();
         // The returned order replaces the shared current order, so later add, remove or finalise
         // steps act on it; a null response clears it and the success result carries null.
         SdkWrapperState.currentOrder = order;
         this.getCallback().invoke(new ActionResult.SuccessResult(order != null ? OrderJson.toJson(order) : null));
      }

   }

   public void execute() {
      try {
         int quantity = this.data.getInt("quantity");
         int productId = this.data.getInt("productId");
         Order order = SdkWrapperState.currentOrder;
         // With data {"quantity":2,"productId":15}, product number 15 is searched in the current
         // order; no stored order and no match both give null here.
         Product productToAdd = order != null ? OrderJson.findProductByNumber(order, productId) : null;
         if (productToAdd != null) {
            AddProductUseCase useCase = this;
            Product product = productToAdd;
            CallbackDispatcher.runAsync(() -> addProduct(useCase, order, product, quantity), (result) -> onResult(useCase, (Result)result));
         } else {
            // A product that is not in the order is reported the same way as malformed input.
            this.getCallback().invoke(ActionResult.ReadingJsonErrorResult.INSTANCE);
         }
      } catch (JSONException e) {
         this.getCallback().invoke(ActionResult.ReadingJsonErrorResult.INSTANCE);
      }

   }
}
