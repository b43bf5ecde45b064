package app.payment.usecase;

import app.bridge.ActionResult;
import app.bridge.BaseAction;
import app.bridge.CallbackDispatcher;
import kotlin.jvm.functions.Function1;
import app.checkout.Token2;
import app.core2.Result;
import app.core2.SdkInstance;
import kotlin.Unit;
import app.payment.model.AccountInfo;
import com.belsavik.justride.sdk.models.purchase.PurchaseOptions;
import app.serialization.AuthenticationResultJson;
import app.serialization.TokenJsonParser;

import com.belsavik.plugins.sdkwrapper.SdkWrapperState;

import java.util.Objects;

import json.JsonExtensionsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs a 3-D Secure purchase with a saved card token. On success it returns the authentication
 * result as JSON.
 */
public final class SavedCard3DSPurchaseUseCase extends BaseAction {

  private final SdkInstance sdkInstance;
  private final JSONObject data;

  public SavedCard3DSPurchaseUseCase(SdkInstance sdkInstance, JSONObject data, Function1 callback) {
    super(callback);
    this.sdkInstance = sdkInstance;
    this.data = data;
  }
  public void execute() {
    try {
      // Parse 3DS versions:
      JSONArray supported3DSVersions = data.getJSONArray("supported3DSVersions");

      // Parse savedCardPaymentData into a saved card token:
      JSONObject savedCardPaymentData = data.getJSONObject("savedCardPaymentData");
      // A missing "supported3DSVersions" array or token object ends in a read-error result, and no
      // purchase starts.
      Token2 savedCardToken = TokenJsonParser.fromJson(savedCardPaymentData);

      // Build PurchaseOptions from parsed JSON:
      PurchaseOptions options = new PurchaseOptions();
      // An empty versions array is not rejected here.
      options.setSupported3DSVersions(JsonExtensionsKt.toStringList(supported3DSVersions));

      // Execute the purchase asynchronously
      CallbackDispatcher.runAsync(
          () -> complete3DSSavedCardPurchase(sdkInstance, savedCardToken, options),
          result -> onResult(this, (Result<AccountInfo>) result)
      );
    } catch (JSONException e) {
      // Let the caller know the input could not be read.
      getCallback().invoke(ActionResult.ReadingJsonErrorResult.INSTANCE);
    }
  }

  /**
   * The result handler must return a value. Unit.INSTANCE is returned after forwarding.
   */
  private static Unit onResult(
      SavedCard3DSPurchaseUseCase useCase,
      Result<AccountInfo> result
  ) {
    useCase.handleResult(result);
    return Unit.INSTANCE;
  }

  private static Result<AccountInfo> complete3DSSavedCardPurchase(
      SdkInstance sdkInstance,
      Token2 savedCardToken,
      PurchaseOptions options
  ) {
    // SdkWrapperState.finalisedOrder is read when the task runs, so it is whatever the field holds at
    // that moment.
    return sdkInstance.getPaymentUseCases()
        .complete3DSPurchase(SdkWrapperState.finalisedOrder, savedCardToken, options);
  }

  private void handleResult(Result<AccountInfo> result) {
    if (result.hasFailed()) {
      getCallback().invoke(new ActionResult.SdkErrorResult(result.getError()));
    } else {
      AccountInfo authResult = result.getValue();
      // A success without a value throws NullPointerException from requireNonNull rather than
      // sending a null result.
      getCallback().invoke(
          new ActionResult.SuccessResult(
              AuthenticationResultJson.toJson(Objects.requireNonNull(authResult))
          )
      );
    }
  }
}
