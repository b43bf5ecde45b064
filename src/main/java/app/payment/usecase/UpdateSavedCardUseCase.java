/*
 * Updates the billing details of an existing saved card. execute() parses the card to update with
 * SavedCardJsonParser, builds a BillingAddress from the fields of updatedCardData, and hands both
 * to updateSavedCard through CallbackDispatcher.runAsync. handleResult then reports the SDK error
 * or a success with no value. Unlike the purchase use cases, it does not read
 * SdkWrapperState.finalisedOrder.
 */
package app.payment.usecase;

import android.util.Log;

import app.bridge.ActionResult;
import app.bridge.BaseAction;
import app.bridge.CallbackDispatcher;
import kotlin.jvm.functions.Function1;
import app.core2.Result;
import app.core2.SdkInstance;
import kotlin.Unit;
import com.belsavik.justride.sdk.models.purchase.BillingAddress;
import com.belsavik.justride.sdk.models.purchase.SavedCard;
import app.serialization.SavedCardJsonParser;

import org.json.JSONException;
import org.json.JSONObject;

public final class UpdateSavedCardUseCase extends BaseAction {
  private final SdkInstance sdkInstance;
  private final JSONObject data;

  public UpdateSavedCardUseCase(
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
      JSONObject cardToUpdateJson = data.getJSONObject("cardToUpdate");
      SavedCard cardToUpdate = SavedCardJsonParser.fromJson(cardToUpdateJson);
      // Both cardToUpdate and updatedCardData must be JSON objects. If either is missing,
      // JSONException is thrown before any builder work starts.
      JSONObject updatedCardDataJson = data.getJSONObject("updatedCardData");

      // Build a BillingAddress from the updatedCardData
      BillingAddress.Builder builder = new BillingAddress.Builder()
          .setCardholderName(updatedCardDataJson.optString("cardholderName"))
          .setFirstName(updatedCardDataJson.optString("firstName"))
          .setLastName(updatedCardDataJson.optString("lastName"))
          .setAddressLine1(updatedCardDataJson.optString("addressLine1"))
          .setCity(updatedCardDataJson.optString("city"))
          .setState(updatedCardDataJson.optString("state"))
          .setPostCode(updatedCardDataJson.optString("postCode"))
          .setCountryCode(updatedCardDataJson.optString("countryCode"))
          .setExpiryDate(updatedCardDataJson.optString("expiryDate"));

      // Each field is read with optString, which does not throw on a missing key, so an incomplete
      // updatedCardData still builds an address and none of the field reads can send execution to
      // the catch block.
      BillingAddress updatedBillingAddress = builder.build();

      CallbackDispatcher.runAsync(
          () -> updateSavedCard(sdkInstance, cardToUpdate, updatedBillingAddress),
          result -> onResult(this, (Result<?>) result)
      );
    } catch (JSONException e) {
      // Let the caller know the input could not be read.
      Log.d("UpdateSavedCardUseCase", "Data error: " + e.getMessage());
      // The exception message is logged at debug level, and then the caller gets the generic
      // reading error, which carries no detail.
      getCallback().invoke(ActionResult.ReadingJsonErrorResult.INSTANCE);
    }
  }

  /**
   * The result handler has to return a value. Unit.INSTANCE is returned once the result is
   * forwarded.
   */
  private static Unit onResult(UpdateSavedCardUseCase useCase, Result<?> result) {
    useCase.handleResult(result);
    return Unit.INSTANCE;
  }

  private static Result<?> updateSavedCard(
      SdkInstance sdkInstance,
      SavedCard cardToUpdate,
      BillingAddress updatedBillingAddress
  ) {
    // No PurchaseOptions or order is involved here. The card and the new address go to the SDK as
    // they are.
    return sdkInstance.getPaymentUseCases().updateSavedCard(cardToUpdate, updatedBillingAddress);
  }

  private void handleResult(Result<?> result) {
    if (result.hasFailed()) {
      getCallback().invoke(new ActionResult.SdkErrorResult(result.getError()));
    } else {
      getCallback().invoke(ActionResult.VoidSuccessResult.instance);
    }
  }
}
