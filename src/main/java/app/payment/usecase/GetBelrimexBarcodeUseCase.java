package app.payment.usecase;

import app.bridge.ActionResult;
import app.bridge.BaseAction;
import app.bridge.CallbackDispatcher;

import callbacks.ResultCallback;

import checks.NullChecks;

import common.Empty;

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

   public GetBelrimexBarcodeUseCase(SdkInstance sdkInstance, ResultCallback callback) {
      NullChecks.requireParameter(sdkInstance, "sdkInstance");
      NullChecks.requireParameter(callback, "callback");
      super(callback);
      this.sdkInstance = sdkInstance;
   }

   private static final Empty onResult(GetBelrimexBarcodeUseCase useCase, Result it) {
      NullChecks.requireParameter(it, "it");
      useCase.handleResult(it);
      return Empty.INSTANCE;
   }

   private static final Result getBelrimexBarcode(GetBelrimexBarcodeUseCase useCase) {
      Result result = useCase.sdkInstance.getPaymentUseCases().getBelrimexBarcode();
      NullChecks.requireValue(result, "getBelrimexBarcode(...)");
      return result;
   }

   private final void handleResult(Result result) {
      if (result.hasFailed()) {
         this.getCallback().invoke(new ActionResult.SdkErrorResult(result.getError()));
      } else {
         ResultCallback callback = this.getCallback();
         Object response = result.getResponse();
         // Success must carry a response; null is rejected before the cast.
         NullChecks.requireValue(response, "getResponse(...)");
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
