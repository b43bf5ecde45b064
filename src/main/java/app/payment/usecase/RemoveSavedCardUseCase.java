/*
 * Deletes one saved card described in the request and reports plain success. execute parses the
 * cardToRemove object with SavedCardJsonParser and hands the SDK removeSavedCard call and onResult
 * to CallbackDispatcher.runAsync. handleResult sends either the SDK error or VoidSuccessResult,
 * with no payload, to the callback. Shared SdkWrapperState is neither read nor changed.
 */
package app.payment.usecase;

import android.util.Log;

import app.bridge.ActionResult;
import app.bridge.BaseAction;
import app.bridge.CallbackDispatcher;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import com.belsavik.justride.sdk.models.purchase.SavedCard;

import org.json.JSONException;
import org.json.JSONObject;

import app.core2.Result;
import app.core2.SdkInstance;

import app.serialization.SavedCardJsonParser;

public final class RemoveSavedCardUseCase extends BaseAction {
   private final SdkInstance sdkInstance;
   private final JSONObject data;

   public RemoveSavedCardUseCase(SdkInstance sdkInstance, JSONObject data, Function1 callback) {
      super(callback);
      Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
      Intrinsics.checkNotNullParameter(data, "data");
      Intrinsics.checkNotNullParameter(callback, "callback");
      this.sdkInstance = sdkInstance;
      this.data = data;
   }

   private static final Unit onResult(RemoveSavedCardUseCase useCase, Result it) {
      Intrinsics.checkNotNullParameter(it, "it");
      useCase.handleResult(it);
      return Unit.INSTANCE;
   }

   private static final Result removeSavedCard(RemoveSavedCardUseCase useCase, SavedCard $savedCard) {
      Result result = useCase.sdkInstance.getPaymentUseCases().removeSavedCard($savedCard);
      Intrinsics.checkNotNullExpressionValue(result, "removeSavedCard(...)");
      return result;
   }

   private final void handleResult(Result result) {
      if (result.hasFailed()) {
         this.getCallback().invoke(new ActionResult.SdkErrorResult(result.getError()));
      } else {
         // A single shared VoidSuccessResult instance is sent; no updated card list is returned.
         this.getCallback().invoke(ActionResult.VoidSuccessResult.instance);
      }

   }

   public void execute() {
      try {
         JSONObject cardJson = this.data.getJSONObject("cardToRemove");
         Intrinsics.checkNotNullExpressionValue(cardJson, "getJSONObject(...)");
         // A parse failure that raises JSONException lands in the catch below, as does a missing
         // cardToRemove object.
         SavedCard savedCard = SavedCardJsonParser.fromJson(cardJson);
         RemoveSavedCardUseCase useCase = this;
         CallbackDispatcher.runAsync(() -> removeSavedCard(useCase, savedCard), (result) -> onResult(useCase, (Result)result));
      } catch (JSONException e) {
         // Unlike the other use cases, the JSON error message is also logged at debug level before
         // the reading error is returned.
         Log.d("RemoveSavedCardUseCase", "Data error: " + e.getMessage());
         this.getCallback().invoke(ActionResult.ReadingJsonErrorResult.INSTANCE);
      }

   }
}
