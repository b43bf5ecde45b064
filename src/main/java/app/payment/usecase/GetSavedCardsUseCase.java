/*
 * Fetches the saved payment cards and returns them as JSON, without touching shared state. execute
 * hands the SDK getSavedCards call and onResult to CallbackDispatcher.runAsync, and handleResult
 * sends either the SDK error or the SavedCardsJson form of the list to the callback.
 */
package app.payment.usecase;

import app.bridge.ActionResult;
import app.bridge.BaseAction;
import app.bridge.CallbackDispatcher;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import java.util.List;

import app.core2.Result;
import app.core2.SdkInstance;

import app.serialization.SavedCardsJson;

public final class GetSavedCardsUseCase extends BaseAction {
   private final SdkInstance sdkInstance;

   public GetSavedCardsUseCase(SdkInstance sdkInstance, Function1 callback) {
      super(callback);
      Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
      Intrinsics.checkNotNullParameter(callback, "callback");
      this.sdkInstance = sdkInstance;
   }

   private static final Unit onResult(GetSavedCardsUseCase useCase, Result it) {
      Intrinsics.checkNotNullParameter(it, "it");
      useCase.handleResult(it);
      return Unit.INSTANCE;
   }

   private static final Result getSavedCards(GetSavedCardsUseCase useCase) {
      Result result = useCase.sdkInstance.getPaymentUseCases().getSavedCards();
      Intrinsics.checkNotNullExpressionValue(result, "getSavedCards(...)");
      return result;
   }

   private final void handleResult(Result result) {
      if (result.hasFailed()) {
         this.getCallback().invoke(new ActionResult.SdkErrorResult(result.getError()));
      } else {
         List cardList = (List)result.getResponse();
         Function1 callback = this.getCallback();
         // A successful result whose list is null throws here, so the callback is not invoked; an
         // empty list is passed on for serialization.
         Intrinsics.checkNotNull(cardList);
         callback.invoke(new ActionResult.SuccessResult(SavedCardsJson.toSavedCardsJson(cardList)));
      }

   }

   public void execute() {
      // No input is read, so there is no JSON reading-error path.
      GetSavedCardsUseCase useCase = this;
      CallbackDispatcher.runAsync(() -> getSavedCards(useCase), (result) -> onResult(useCase, (Result)result));
   }
}
