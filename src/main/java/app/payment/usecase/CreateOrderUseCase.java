/*
 * Creates an order from a list of selection keys and makes it the shared
 * SdkWrapperState.currentOrder. execute reads selectionKeys from data as a string list and hands
 * the SDK createOrder call and onResult to CallbackDispatcher.runAsync. handleResult forwards the
 * SDK error, or stores the order and returns it as JSON through the callback. A missing
 * selectionKeys array is answered with a JSON reading error.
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

import json.JsonExtensionsKt;

import com.belsavik.justride.sdk.models.purchase.Order;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.core2.Result;
import app.core2.SdkInstance;

import app.serialization.OrderJson;

public final class CreateOrderUseCase extends BaseAction {
   private final SdkInstance sdkInstance;
   private final JSONObject data;

   public CreateOrderUseCase(SdkInstance sdkInstance, JSONObject data, Function1 callback) {
      super(callback);
      Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
      Intrinsics.checkNotNullParameter(data, "data");
      Intrinsics.checkNotNullParameter(callback, "callback");
      this.sdkInstance = sdkInstance;
      this.data = data;
   }

   private static final Unit onResult(CreateOrderUseCase useCase, Result it) {
      Intrinsics.checkNotNullParameter(it, "it");
      useCase.handleResult(it);
      return Unit.INSTANCE;
   }

   /**
    * Called through runAsync; a null Result from the SDK throws here, so onResult never sees null.
    */
   private static final Result createOrder(CreateOrderUseCase useCase, List $selectionTokens) {
      Result result = useCase.sdkInstance.getPaymentUseCases().createOrder($selectionTokens);
      Intrinsics.checkNotNullExpressionValue(result, "createOrder(...)");
      return result;
   }

   private final void handleResult(Result result) {
      if (result.hasFailed()) {
         this.getCallback().invoke(new ActionResult.SdkErrorResult(result.getError()));
      } else {
         Order order = (Order)result.getResponse();
         // currentOrder is updated before checkNotNull, so a null response both clears it and
         // throws instead of calling back.
         SdkWrapperState.currentOrder = order;
         Function1 callback = this.getCallback();
         Intrinsics.checkNotNull(order);
         callback.invoke(new ActionResult.SuccessResult(OrderJson.toJson(order)));
      }

   }

   public void execute() {
      try {
         JSONArray selectionKeysJson = this.data.getJSONArray("selectionKeys");
         Intrinsics.checkNotNullExpressionValue(selectionKeysJson, "getJSONArray(...)");
         // For example ["k1","k2"] becomes a two-item list passed as the selection tokens; an
         // empty array gives an empty list, which is still sent to the SDK.
         List selectionKeys = JsonExtensionsKt.toStringList(selectionKeysJson);
         CreateOrderUseCase useCase = this;
         CallbackDispatcher.runAsync(() -> createOrder(useCase, selectionKeys), (result) -> onResult(useCase, (Result)result));
      } catch (JSONException e) {
         this.getCallback().invoke(ActionResult.ReadingJsonErrorResult.INSTANCE);
      }

   }
}
