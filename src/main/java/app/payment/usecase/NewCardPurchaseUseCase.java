package app.payment.usecase;

import app.bridge.ActionResult;
import app.bridge.BaseAction;
import app.bridge.CallbackDispatcher;
import kotlin.jvm.functions.Function1;
import app.core2.Result;
import app.core2.SdkInstance;
import kotlin.Unit;
import com.belsavik.justride.sdk.models.purchase.NewCardPaymentData;
import com.belsavik.justride.sdk.models.purchase.PurchaseOptions;
import app.serialization.CardDetailsJson;

import com.belsavik.plugins.sdkwrapper.SdkWrapperState;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Completes a purchase with new card details and default PurchaseOptions. It reports only success
 * or the SDK error.
 */
public final class NewCardPurchaseUseCase extends BaseAction {
  private final SdkInstance sdkInstance;
  private final JSONObject data;

  public NewCardPurchaseUseCase(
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
      JSONObject newCardPaymentData = data.getJSONObject("newCardPaymentData");
      // A missing or non-object "newCardPaymentData" throws, giving a read-error result. No
      // purchase starts in that case.
      NewCardPaymentData cardDetails = CardDetailsJson.fromJson(newCardPaymentData);

      CallbackDispatcher.runAsync(() -> completeNewCardPurchase(sdkInstance, cardDetails),
          result -> onResult(this, (Result<?>) result)
      );
    } catch (JSONException e) {
      // Let the caller know the input could not be read.
      getCallback().invoke(ActionResult.ReadingJsonErrorResult.INSTANCE);
    }
  }

  private static Unit onResult(NewCardPurchaseUseCase useCase, Result<?> result) {
    useCase.handleResult(result);
    return Unit.INSTANCE;
  }

  private static Result<?> completeNewCardPurchase(SdkInstance sdkInstance, NewCardPaymentData cardDetails) {
    // A fresh PurchaseOptions is built per call. SdkWrapperState.finalisedOrder is read when the task
    // runs.
    return sdkInstance.getPaymentUseCases()
        .completePurchase(SdkWrapperState.finalisedOrder, cardDetails, new PurchaseOptions());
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
