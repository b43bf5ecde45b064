/*
 * Reads two payment methods and two amounts from the input JSON, then asks the SDK's payment use
 * cases to complete the finalised order with both methods, each paired with its own amount, under
 * default PurchaseOptions. execute() parses everything before starting any purchase. Any parse
 * problem reaches the caller as a JSON reading error, including a payment method that the parser
 * returns as null. Otherwise completeDualPurchase is handed to CallbackDispatcher.runAsync, and
 * its Result goes through onResult to handleResult, which reports the SDK error or a success with
 * no value.
 */
package app.payment.usecase;

import app.bridge.ActionResult;
import app.bridge.BaseAction;
import app.bridge.CallbackDispatcher;
import kotlin.jvm.functions.Function1;
import app.core2.Result;
import app.core2.SdkInstance;
import kotlin.Unit;
import com.belsavik.justride.sdk.models.purchase.PaymentData;
import com.belsavik.justride.sdk.models.purchase.PurchaseOptions;

import com.belsavik.plugins.sdkwrapper.SdkWrapperState;

import org.json.JSONException;
import org.json.JSONObject;

import serialization.json.PaymentMethodParser;

/**
 * Pays one purchase with two payment methods, each with its own amount, under default
 * PurchaseOptions.
 */
public final class DualPaymentPurchaseUseCase extends BaseAction {
  private final SdkInstance sdkInstance;
  private final JSONObject data;

  public DualPaymentPurchaseUseCase(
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
      // Parse the first payment method
      JSONObject firstPaymentData = data.getJSONObject("firstPaymentData");
      PaymentData firstPayment = PaymentMethodParser.parsePaymentMethod(firstPaymentData);

      // A null parse is turned into a JSONException so that it takes the same catch path as a
      // missing key, and no purchase is started.
      if (firstPayment == null) {
        throw new JSONException("First payment data is null or invalid.");
      }

      // getLong throws JSONException when the key is missing or its value cannot be read as a
      // number, so the amount is checked here and not inside the task.
      long firstPaymentAmount = data.getLong("firstPaymentAmount");

      // Parse the second payment method
      JSONObject secondPaymentData = data.getJSONObject("secondPaymentData");
      PaymentData secondPayment = PaymentMethodParser.parsePaymentMethod(secondPaymentData);

      if (secondPayment == null) {
        throw new JSONException("Second payment data is null or invalid.");
      }

      long secondPaymentAmount = data.getLong("secondPaymentAmount");

      // Default options for the combined purchase
      PurchaseOptions options = new PurchaseOptions();

      // Each input has been parsed and null-checked before this call, so the task only captures
      // non-null, effectively final payment methods and amounts.
      CallbackDispatcher.runAsync(
          () -> completeDualPurchase(
              sdkInstance,
              firstPayment, firstPaymentAmount,
              secondPayment, secondPaymentAmount,
              options
          ),
          result -> onResult(this, (Result<?>) result)
      );
    } catch (JSONException e) {
      // Let the caller know the input could not be read.
      getCallback().invoke(ActionResult.ReadingJsonErrorResult.INSTANCE);
    }
  }

  private static Unit onResult(DualPaymentPurchaseUseCase useCase, Result<?> result) {
    useCase.handleResult(result);
    return Unit.INSTANCE;
  }

  private static Result<?> completeDualPurchase(
      SdkInstance sdkInstance,
      PaymentData firstPayment,
      long firstPaymentAmount,
      PaymentData secondPayment,
      long secondPaymentAmount,
      PurchaseOptions options
  ) {
    // Each amount stays paired with its own payment method. SdkWrapperState.finalisedOrder is read when
    // the task runs.
    return sdkInstance.getPaymentUseCases().completePurchase(
        SdkWrapperState.finalisedOrder,
        firstPayment, firstPaymentAmount,
        secondPayment, secondPaymentAmount,
        options
    );
  }

  /**
   * A failed Result forwards its error. Any other result is reported as a plain success, and its
   * value is not read.
   */
  private void handleResult(Result<?> result) {
    if (result.hasFailed()) {
      getCallback().invoke(new ActionResult.SdkErrorResult(result.getError()));
    } else {
      getCallback().invoke(ActionResult.VoidSuccessResult.instance);
    }
  }
}
