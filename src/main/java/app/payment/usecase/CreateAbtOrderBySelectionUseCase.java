/*
 * Creates an order from a list of selection keys and an account token id, stores it as the shared
 * SdkWrapperState.currentOrder and returns it as JSON. execute parses both fields from data, then
 * hands the SDK createABTOrder call and onResult to CallbackDispatcher.runAsync. handleResult
 * sends either the SDK error or the serialized order to the callback. A missing accountTokenId or
 * selectionKeys field is answered with a JSON reading error before the SDK is called.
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

public final class CreateAbtOrderBySelectionUseCase extends BaseAction {
   private final SdkInstance sdkInstance;
   private final JSONObject data;

   public CreateAbtOrderBySelectionUseCase(SdkInstance sdkInstance, JSONObject data, Function1 callback) {
      super(callback);
      Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
      Intrinsics.checkNotNullParameter(data, "data");
      Intrinsics.checkNotNullParameter(callback, "callback");
      this.sdkInstance = sdkInstance;
      this.data = data;
   }

   private static final Unit onResult(CreateAbtOrderBySelectionUseCase useCase, Result it) {
      Intrinsics.checkNotNullParameter(it, "it");
      useCase.handleResult(it);
      return Unit.INSTANCE;
   }

   private static final Result createAbtOrder(CreateAbtOrderBySelectionUseCase useCase, List $selectionTokens, String $accountTokenId) {
      Result result = useCase.sdkInstance.getPaymentUseCases().createABTOrder($selectionTokens, $accountTokenId);
      Intrinsics.checkNotNullExpressionValue(result, "createABTOrder(...)");
      return result;
   }

   private final void handleResult(Result result) {
      if (result.hasFailed()) {
         this.getCallback().invoke(new ActionResult.SdkErrorResult(result.getError()));
      } else {
         Order order = (Order)result.getResponse();
         // The order is stored before the null check below, so a null response clears currentOrder
         // and then checkNotNull throws instead of calling the callback.
         SdkWrapperState.currentOrder = order;
         Function1 callback = this.getCallback();
         Intrinsics.checkNotNull(order);
         callback.invoke(new ActionResult.SuccessResult(OrderJson.toJson(order)));
      }

   }

   public void execute() {
      try {
         String accountTokenId = this.data.getString("accountTokenId");
         JSONArray selectionKeysJson = this.data.getJSONArray("selectionKeys");
         Intrinsics.checkNotNullExpressionValue(selectionKeysJson, "getJSONArray(...)");
         // selectionKeys must be a JSON array; it is converted to a list of strings, for example
         // ["a","b"] becomes a two-element list passed as the selection tokens.
         List selectionKeys = JsonExtensionsKt.toStringList(selectionKeysJson);
         CreateAbtOrderBySelectionUseCase useCase = this;
         CallbackDispatcher.runAsync(() -> createAbtOrder(useCase, selectionKeys, accountTokenId), (result) -> onResult(useCase, (Result)result));
      } catch (JSONException e) {
         this.getCallback().invoke(ActionResult.ReadingJsonErrorResult.INSTANCE);
      }

   }
}
