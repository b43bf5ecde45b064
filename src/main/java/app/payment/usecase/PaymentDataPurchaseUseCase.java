/*
 * Completes the finalised order with a payment method built by SecondaryCard.fromPaymentData from
 * the input's paymentData string. execute() reads that string and passes the resulting method to
 * completePurchase through CallbackDispatcher.runAsync. handleResult then reports either the SDK
 * error or a success with no value. A missing paymentData key is reported as a JSON reading error,
 * and no purchase is started.
 */
package app.payment.usecase;

import app.bridge.ActionResult;
import app.bridge.BaseAction;
import app.bridge.CallbackDispatcher;
import kotlin.jvm.functions.Function1;
import app.core2.Result;
import app.core2.SdkInstance;
import kotlin.Unit;
import com.belsavik.justride.sdk.models.purchase.SecondaryCard;

import com.belsavik.plugins.sdkwrapper.SdkWrapperState;

import org.json.JSONException;
import org.json.JSONObject;

public final class PaymentDataPurchaseUseCase extends BaseAction {
  private final SdkInstance sdkInstance;
  private final JSONObject data;

  public PaymentDataPurchaseUseCase(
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
      SecondaryCard paymentMethod = SecondaryCard.fromPaymentData(data.getString("paymentData"));

      CallbackDispatcher.runAsync(() -> completePurchase(sdkInstance, paymentMethod),
          result -> onResult(this, (Result<?>) result)
      );
    } catch (JSONException e) {
      // Let the caller know the input could not be read.
      getCallback().invoke(ActionResult.ReadingJsonErrorResult.INSTANCE);
    }
  }

  private static Unit onResult(PaymentDataPurchaseUseCase useCase, Result<?> result) {
    useCase.handleResult(result);
    return Unit.INSTANCE;
  }

  /**
   * This passes null as the options argument instead of building a PurchaseOptions the way the
   * card purchases do.
   */
  private static Result<?> completePurchase(SdkInstance sdkInstance, SecondaryCard paymentMethod) {
    // SdkWrapperState.finalisedOrder is read when the background task runs, not when execute() was
    // called.
    return sdkInstance.getPaymentUseCases()
        .completePurchase(SdkWrapperState.finalisedOrder, paymentMethod, null);
  }

  /**
   * Any result that has not failed counts as success, and its value is not read.
   */
  private void handleResult(Result<?> result) {
    if (result.hasFailed()) {
      getCallback().invoke(new ActionResult.SdkErrorResult(result.getError()));
    } else {
      getCallback().invoke(ActionResult.VoidSuccessResult.instance);
    }
  }
}
