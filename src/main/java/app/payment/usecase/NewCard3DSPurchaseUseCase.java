/*
 * Starts a 3DS purchase of the finalised order with new card details, passing the caller's list of
 * supported 3DS versions in PurchaseOptions. execute() parses the version array and the card data,
 * then hands complete3DSNewCardPurchase to CallbackDispatcher.runAsync, and its Result reaches
 * handleResult through onResult. On success the AccountInfo value is converted with
 * AuthenticationResultJson and sent as the success payload. On failure the SDK error is forwarded.
 */
package app.payment.usecase;

import app.bridge.ActionResult;
import app.bridge.BaseAction;
import app.bridge.CallbackDispatcher;
import kotlin.jvm.functions.Function1;
import app.core2.Result;
import app.core2.SdkInstance;
import kotlin.Unit;
import app.payment.model.AccountInfo;
import com.belsavik.justride.sdk.models.purchase.NewCardPaymentData;
import com.belsavik.justride.sdk.models.purchase.PurchaseOptions;
import app.serialization.AuthenticationResultJson;
import app.serialization.CardDetailsJson;

import com.belsavik.plugins.sdkwrapper.SdkWrapperState;

import java.util.Objects;

import json.JsonExtensionsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NewCard3DSPurchaseUseCase extends BaseAction {

  private final SdkInstance sdkInstance;
  private final JSONObject data;

  public NewCard3DSPurchaseUseCase(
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
      // Parse 3DS versions:
      JSONArray supported3DSVersions = data.getJSONArray("supported3DSVersions");

      // Parse newCardPaymentData into NewCardPaymentData:
      JSONObject newCardPaymentData = data.getJSONObject("newCardPaymentData");
      // This runs inside the try, so any JSONException it raises takes the reading-error path
      // before anything is dispatched.
      NewCardPaymentData cardDetails = CardDetailsJson.fromJson(newCardPaymentData);

      // Build PurchaseOptions from parsed JSON:
      PurchaseOptions options = new PurchaseOptions();
      // Only the 3DS version list comes from the input. Every other option keeps the value the
      // constructor gave it.
      options.setSupported3DSVersions(JsonExtensionsKt.toStringList(supported3DSVersions));

      // Execute the purchase asynchronously
      CallbackDispatcher.runAsync(
          () -> complete3DSNewCardPurchase(sdkInstance, cardDetails, options),
          result -> onResult(this, (Result<AccountInfo>) result)
      );
    } catch (JSONException e) {
      // Let the caller know the input could not be read.
      getCallback().invoke(ActionResult.ReadingJsonErrorResult.INSTANCE);
    }
  }

  /**
   * The result handler must return a value. Unit.INSTANCE is returned after the result is
   * forwarded.
   */
  private static Unit onResult(
      NewCard3DSPurchaseUseCase useCase,
      Result<AccountInfo> result
  ) {
    useCase.handleResult(result);
    return Unit.INSTANCE;
  }

  /**
   * This takes the options built in execute() rather than a fresh default, so the supported 3DS
   * versions reach the SDK.
   */
  private static Result<AccountInfo> complete3DSNewCardPurchase(
      SdkInstance sdkInstance,
      NewCardPaymentData cardDetails,
      PurchaseOptions options
  ) {
    // SdkWrapperState.finalisedOrder is read when the background task runs, not when execute() was
    // called.
    return sdkInstance.getPaymentUseCases()
        .complete3DSPurchase(SdkWrapperState.finalisedOrder, cardDetails, options);
  }

  private void handleResult(Result<AccountInfo> result) {
    if (result.hasFailed()) {
      getCallback().invoke(new ActionResult.SdkErrorResult(result.getError()));
    } else {
      // A successful result must carry a value. requireNonNull throws NullPointerException if it
      // is null, instead of sending an empty success.
      AccountInfo authenticationResult = result.getValue();
      getCallback().invoke(
          new ActionResult.SuccessResult(
              AuthenticationResultJson.toJson(Objects.requireNonNull(authenticationResult))
          )
      );
    }
  }
}
