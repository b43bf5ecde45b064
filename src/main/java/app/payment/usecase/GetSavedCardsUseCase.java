package app.payment.usecase;

import app.bridge.ActionResult;
import app.bridge.BaseAction;
import app.bridge.CallbackDispatcher;

import callbacks.ResultCallback;

import checks.NullChecks;

import common.Empty;

import java.util.List;

import app.core2.Result;
import app.core2.SdkInstance;

import app.serialization.SavedCardsJson;

/**
 * Lists saved cards from the SDK; the result is not stored in SdkWrapperState.
 */
public final class GetSavedCardsUseCase extends BaseAction {
   private final SdkInstance sdkInstance;

   public GetSavedCardsUseCase(SdkInstance sdkInstance, ResultCallback callback) {
      NullChecks.requireParameter(sdkInstance, "sdkInstance");
      NullChecks.requireParameter(callback, "callback");
      super(callback);
      this.sdkInstance = sdkInstance;
   }

   private static final Empty onResult(GetSavedCardsUseCase useCase, Result it) {
      NullChecks.requireParameter(it, "it");
      useCase.handleResult(it);
      return Empty.INSTANCE;
   }

   private static final Result getSavedCards(GetSavedCardsUseCase useCase) {
      Result result = useCase.sdkInstance.getPaymentUseCases().getSavedCards();
      NullChecks.requireValue(result, "getSavedCards(...)");
      return result;
   }

   /**
    * Failure forwards the SDK error; only the success path converts the list to JSON.
    */
   private final void handleResult(Result result) {
      if (result.hasFailed()) {
         this.getCallback().invoke(new ActionResult.SdkErrorResult(result.getError()));
      } else {
         List cardList = (List)result.getResponse();
         ResultCallback callback = this.getCallback();
         // Success must carry a list; null is rejected. An empty list is still passed to the
         // serialiser.
         NullChecks.requireNonNull(cardList);
         callback.invoke(new ActionResult.SuccessResult(SavedCardsJson.toSavedCardsJson(cardList)));
      }

   }

   public void execute() {
      GetSavedCardsUseCase useCase = this;
      CallbackDispatcher.runAsync(() -> getSavedCards(useCase), (result) -> onResult(useCase, (Result)result));
   }
}
