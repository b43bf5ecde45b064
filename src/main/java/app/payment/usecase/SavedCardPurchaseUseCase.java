package app.payment.usecase;

import app.bridge.ActionResult;
import app.bridge.BaseAction;
import app.bridge.CallbackDispatcher;
import kotlin.jvm.functions.Function1;
import app.checkout.Token2;
import app.core2.Result;
import app.core2.SdkInstance;
import kotlin.Unit;
import com.belsavik.justride.sdk.models.purchase.PurchaseOptions;
import app.serialization.TokenJsonParser;

import com.belsavik.plugins.sdkwrapper.SdkWrapperState;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Completes a purchase with a saved card token and default PurchaseOptions. It reports only success
 * or the SDK error.
 */
public final class SavedCardPurchaseUseCase extends BaseAction {
  private final SdkInstance sdkInstance;
  private final JSONObject data;

  public SavedCardPurchaseUseCase(
      SdkInstance sdkInstance,
      JSONObject data,
      Function1 callback
  ) {
    super(callback);
    this.sdkInstance = sdkInstance;
    this.data = data;
  }
  public void execute() {
    try {
      JSONObject savedCardPaymentData = data.getJSONObject("savedCardPaymentData");
      // A missing or non-object "savedCardPaymentData" throws and is reported as a read error. No
      // purchase starts.
      Token2 token = TokenJsonParser.fromJson(savedCardPaymentData);

      CallbackDispatcher.runAsync(() -> completeSavedCardPurchase(sdkInstance, token),
          result -> onResult(this, (Result<?>) result)
      );
    } catch (JSONException e) {
      // Let the caller know the input could not be read.
      getCallback().invoke(ActionResult.ReadingJsonErrorResult.INSTANCE);
    }
  }

  private static Unit onResult(SavedCardPurchaseUseCase useCase, Result<?> result) {
    useCase.handleResult(result);
    return Unit.INSTANCE;
  }

  private static Result<?> completeSavedCardPurchase(SdkInstance sdkInstance, Token2 token) {
    // A fresh PurchaseOptions is built per call. SdkWrapperState.finalisedOrder is read when the task
    // runs.
    return sdkInstance.getPaymentUseCases()
        .completePurchase(SdkWrapperState.finalisedOrder, token, new PurchaseOptions());
  }

  private void handleResult(Result<?> result) {
    if (result.hasFailed()) {
      getCallback().invoke(new ActionResult.SdkErrorResult(result.getError()));
    } else {
      // Any value in a successful result is dropped.
      getCallback().invoke(ActionResult.VoidSuccessResult.instance);
    }
  }
}
