package app.payment.usecase;

import app.bridge.ActionResult;
import app.bridge.BaseAction;
import app.bridge.CallbackDispatcher;
import kotlin.jvm.functions.Function1;
import app.core2.Result;
import app.core2.SdkInstance;
import kotlin.Unit;
import app.model.AuthenticationResult;
import app.model.CardDetails;
import app.model.ThreeDSOptions;
import app.serialization.AuthenticationResultJson;
import app.serialization.CardDetailsJson;

import com.belsavik.plugins.sdkwrapper.SdkWrapperState;

import java.util.Objects;

import json.JsonExtensionsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs a 3-D Secure purchase with new card details. On success it returns the authentication
 * result as JSON.
 */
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

  @Override
  public void execute() {
    try {
      // Parse 3DS versions:
      JSONArray supported3DSVersions = data.getJSONArray("supported3DSVersions");

      // Parse newCardPaymentData into CardDetails:
      JSONObject newCardPaymentData = data.getJSONObject("newCardPaymentData");
      // A missing versions array or card object ends in a read-error result before any purchase
      // starts.
      CardDetails cardDetails = CardDetailsJson.fromJson(newCardPaymentData);

      // Build ThreeDSOptions from parsed JSON:
      ThreeDSOptions options = new ThreeDSOptions();
      // An empty versions array is not rejected here.
      options.setSupportedVersions(JsonExtensionsKt.toStringList(supported3DSVersions));

      // Execute the purchase asynchronously
      CallbackDispatcher.runAsync(
          () -> complete3DSNewCardPurchase(sdkInstance, cardDetails, options),
          result -> onResult(this, (Result<AuthenticationResult>) result)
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
      Result<AuthenticationResult> result
  ) {
    useCase.handleResult(result);
    return Unit.INSTANCE;
  }

  private static Result<AuthenticationResult> complete3DSNewCardPurchase(
      SdkInstance sdkInstance,
      CardDetails cardDetails,
      ThreeDSOptions options
  ) {
    // SdkWrapperState.activity is read when the background task runs, not when execute() was
    // called.
    return sdkInstance.getPaymentUseCases()
        .complete3DSPurchase(SdkWrapperState.activity, cardDetails, options);
  }

  private void handleResult(Result<AuthenticationResult> result) {
    if (result.hasFailed()) {
      getCallback().invoke(new ActionResult.SdkErrorResult(result.getError()));
    } else {
      AuthenticationResult authenticationResult = result.getValue();
      // A success that carries no value throws NullPointerException here instead of reporting
      // success.
      getCallback().invoke(
          new ActionResult.SuccessResult(
              AuthenticationResultJson.toJson(Objects.requireNonNull(authenticationResult))
          )
      );
    }
  }
}
