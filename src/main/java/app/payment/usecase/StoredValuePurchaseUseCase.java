/*
 * Completes the finalised order by paying from stored value, with no input JSON to read. execute()
 * hands completeStoredValuePurchase directly to CallbackDispatcher.runAsync. A successful Result's
 * PurchaseId is turned into JSON by PurchaseIdJson and sent as a success, and a failed Result
 * sends the SDK error.
 */
package app.payment.usecase;

import app.bridge.ActionResult;
import app.bridge.BaseAction;
import app.bridge.CallbackDispatcher;
import kotlin.jvm.functions.Function1;
import app.core2.Result;
import app.core2.SdkInstance;
import kotlin.Unit;
import com.belsavik.justride.sdk.models.purchase.PurchaseId;
import com.belsavik.justride.sdk.models.purchase.PurchaseOptions;
import app.serialization.PurchaseIdJson;

import com.belsavik.plugins.sdkwrapper.SdkWrapperState;

import java.util.Objects;

public final class StoredValuePurchaseUseCase extends BaseAction {
  private final SdkInstance sdkInstance;

  public StoredValuePurchaseUseCase(SdkInstance sdkInstance, Function1 callback) {
    super(callback);
    this.sdkInstance = sdkInstance;
  }
  /**
   * There is no parsing step, so this use case never reports a JSON reading error.
   */
  public void execute() {
    CallbackDispatcher.runAsync(() -> completeStoredValuePurchase(sdkInstance),
        result -> onResult(this, (Result<PurchaseId>) result)
    );
  }

  private static Unit onResult(StoredValuePurchaseUseCase useCase, Result<PurchaseId> result) {
    useCase.handleResult(result);
    return Unit.INSTANCE;
  }

  private static Result<PurchaseId> completeStoredValuePurchase(SdkInstance sdkInstance) {
    // Each purchase gets a fresh default PurchaseOptions. SdkWrapperState.finalisedOrder is read when the
    // task runs.
    return sdkInstance.getPaymentUseCases()
        .completePaymentWithStoredValue(SdkWrapperState.finalisedOrder, new PurchaseOptions());
  }

  /**
   * requireNonNull throws NullPointerException if a result that has not failed holds no
   * PurchaseId.
   */
  private void handleResult(Result<PurchaseId> result) {
    if (result.hasFailed()) {
      getCallback().invoke(new ActionResult.SdkErrorResult(result.getError()));
    } else {
      getCallback().invoke(
          new ActionResult.SuccessResult(
              PurchaseIdJson.toJson(Objects.requireNonNull(result.getValue()))
          )
      );
    }
  }
}
