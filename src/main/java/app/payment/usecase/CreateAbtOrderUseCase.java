/*
 * Creates an order from an account token id alone and makes it the shared
 * SdkWrapperState.currentOrder. execute reads accountTokenId from data and hands the SDK call and
 * onResult to CallbackDispatcher.runAsync. handleResult forwards an SDK error, or stores the order
 * and returns it serialized through OrderJson. A missing accountTokenId ends with a JSON reading
 * error and no SDK call.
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

import org.json.JSONException;
import org.json.JSONObject;

import app.core2.Result;
import app.core2.SdkInstance;

import app.serialization.OrderJson;

public final class CreateAbtOrderUseCase extends BaseAction {
   private final SdkInstance sdkInstance;
   private final JSONObject data;

   public CreateAbtOrderUseCase(SdkInstance sdkInstance, JSONObject data, Function1 callback) {
      super(callback);
      Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
      Intrinsics.checkNotNullParameter(data, "data");
      Intrinsics.checkNotNullParameter(callback, "callback");
      this.sdkInstance = sdkInstance;
      this.data = data;
   }

   private static final Unit onResult(CreateAbtOrderUseCase useCase, Result it) {
      Intrinsics.checkNotNullParameter(it, "it");
      useCase.handleResult(it);
      return Unit.INSTANCE;
   }

   /**
    * Runs inside runAsync; a null Result from the SDK throws here, so onResult never receives
    * null.
    */
   private static final Result createAbtOrder(CreateAbtOrderUseCase useCase, String $accountTokenId) {
      Result result = useCase.sdkInstance.getPaymentUseCases().createABTOrder($accountTokenId);
      Intrinsics.checkNotNullExpressionValue(result, "createABTOrder(...)");
      return result;
   }

   private final void handleResult(Result result) {
      if (result.hasFailed()) {
         this.getCallback().invoke(new ActionResult.SdkErrorResult(result.getError()));
      } else {
         Order order = (Order)result.getResponse();
         // currentOrder is written before checkNotNull, so a null response leaves it cleared and
         // throws rather than reaching the callback.
         SdkWrapperState.currentOrder = order;
         Function1 callback = this.getCallback();
         Intrinsics.checkNotNull(order);
         callback.invoke(new ActionResult.SuccessResult(OrderJson.toJson(order)));
      }

   }

   public void execute() {
      try {
         // getString throws JSONException when the key is absent, which the catch below turns into
         // ReadingJsonErrorResult.
         String accountTokenId = this.data.getString("accountTokenId");
         CreateAbtOrderUseCase useCase = this;
         CallbackDispatcher.runAsync(() -> createAbtOrder(useCase, accountTokenId), (result) -> onResult(useCase, (Result)result));
      } catch (JSONException e) {
         this.getCallback().invoke(ActionResult.ReadingJsonErrorResult.INSTANCE);
      }

   }
}
