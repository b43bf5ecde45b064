/*
 * Creates an order for a trip between two stations and makes it the shared
 * SdkWrapperState.currentOrder. execute parses originStation and destinationStation objects from
 * data with StationJsonKt.parseStation, then hands the SDK createOrder call and onResult to
 * CallbackDispatcher.runAsync. handleResult passes an SDK error through, or stores the order and
 * returns its OrderJson form.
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

import app.station.model.Station;

import app.station.json.StationJsonKt;

public final class CreateJourneyOrderUseCase extends BaseAction {
   private final SdkInstance sdkInstance;
   private final JSONObject data;

   public CreateJourneyOrderUseCase(SdkInstance sdkInstance, JSONObject data, Function1 callback) {
      super(callback);
      Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
      Intrinsics.checkNotNullParameter(data, "data");
      Intrinsics.checkNotNullParameter(callback, "callback");
      this.sdkInstance = sdkInstance;
      this.data = data;
   }

   private static final Unit onResult(CreateJourneyOrderUseCase useCase, Result it) {
      Intrinsics.checkNotNullParameter(it, "it");
      useCase.handleResult(it);
      return Unit.INSTANCE;
   }

   /**
    * Origin comes first and destination second, matching the argument order of createOrder.
    */
   private static final Result createJourneyOrder(CreateJourneyOrderUseCase useCase, Station $originStation, Station $destinationStation) {
      Result result = useCase.sdkInstance.getPaymentUseCases().createOrder($originStation, $destinationStation);
      Intrinsics.checkNotNullExpressionValue(result, "createOrder(...)");
      return result;
   }

   private final void handleResult(Result result) {
      if (result.hasFailed()) {
         this.getCallback().invoke(new ActionResult.SdkErrorResult(result.getError()));
      } else {
         Order order = (Order)result.getResponse();
         // Stored before checkNotNull, so a null response clears currentOrder and then throws
         // instead of invoking the callback.
         SdkWrapperState.currentOrder = order;
         Function1 callback = this.getCallback();
         Intrinsics.checkNotNull(order);
         callback.invoke(new ActionResult.SuccessResult(OrderJson.toJson(order)));
      }

   }

   public void execute() {
      try {
         // Both station objects must be present; the first missing one throws JSONException and
         // the callback receives ReadingJsonErrorResult without any SDK call.
         JSONObject stationJson = this.data.getJSONObject("originStation");
         Intrinsics.checkNotNullExpressionValue(stationJson, "getJSONObject(...)");
         Station originStation = StationJsonKt.parseStation(stationJson);
         // The same local is reused for the destination object because the origin JSON is no
         // longer needed once originStation has been parsed.
         stationJson = this.data.getJSONObject("destinationStation");
         Intrinsics.checkNotNullExpressionValue(stationJson, "getJSONObject(...)");
         Station destinationStation = StationJsonKt.parseStation(stationJson);
         CreateJourneyOrderUseCase useCase = this;
         CallbackDispatcher.runAsync(() -> createJourneyOrder(useCase, originStation, destinationStation), (result) -> onResult(useCase, (Result)result));
      } catch (JSONException e) {
         this.getCallback().invoke(ActionResult.ReadingJsonErrorResult.INSTANCE);
      }

   }
}
