package app.payment.usecase;

import app.bridge.ActionResult;
import app.bridge.BaseAction;
import app.bridge.CallbackDispatcher;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import json.JsonExtensionsKt;

import org.json.JSONException;
import org.json.JSONObject;

import app.core2.Result;
import app.core2.SdkInstance;

/**
 * Fetches a Belrimex barcode string and returns it as JSON; it does not touch SdkWrapperState.
 */
public final class GetBelrimexBarcodeUseCase extends BaseAction {
   private final SdkInstance sdkInstance;

   public GetBelrimexBarcodeUseCase(SdkInstance sdkInstance, Function1 callback) {
      super(callback);
      Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
      Intrinsics.checkNotNullParameter(callback, "callback");
      this.sdkInstance = sdkInstance;
   }

   private static final Unit onResult(GetBelrimexBarcodeUseCase useCase, Result it) {
      Intrinsics.checkNotNullParameter(it, "it");
      useCase.handleResult(it);
      return Unit.INSTANCE;
   }

   private static final Result getBelrimexBarcode(GetBelrimexBarcodeUseCase useCase) {
      Result result = useCase.sdkInstance.getPaymentUseCases().getBelrimexBarcode();
      Intrinsics.checkNotNullExpressionValue(result, "getBelrimexBarcode(...)");
      return result;
   }

   private final void handleResult(Result result) {
      if (result.hasFailed()) {
         this.getCallback().invoke(new ActionResult.SdkErrorResult(result.getError()));
      } else {
         Function1 callback = this.getCallback();
         Object response = result.getResponse();
         // Success must carry a response; null is rejected before the cast.
         Intrinsics.checkNotNullExpressionValue(response, "getResponse(...)");
         // The response is cast to String, so any other type throws here; the string is passed
         // with the key belrimexBarcode.
         JSONObject barcodeJson = JsonExtensionsKt.stringToJsonObject((String)response, "belrimexBarcode");
         callback.invoke(new ActionResult.SuccessResult(barcodeJson));
      }

   }

   /**
    * No request data is needed; the SDK call is started straight away.
    */
   public void execute() {
      try {
         // nothing here throws JSONException; the guard keeps the handler below valid
         if (false) {
            throw (JSONException) null;
         }
         GetBelrimexBarcodeUseCase useCase = this;
         CallbackDispatcher.runAsync(() -> getBelrimexBarcode(useCase), (result) -> onResult(useCase, (Result)result));
      } catch (JSONException e) {
         this.getCallback().invoke(ActionResult.ReadingJsonErrorResult.INSTANCE);
      }

   }
}
