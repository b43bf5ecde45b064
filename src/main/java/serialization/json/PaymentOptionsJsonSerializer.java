/*
 * Serialises autoload settings into nested JSON, with balanceStatusToJson as the entry point. It
 * writes three Money amounts, then calls paymentOptionsToJson for the payment preferences and
 * autoloadOptionsToJson for the optional limits. paymentOptionsToJson maps three raw lists with
 * JsonExtensionsKt.mapToJsonArray and sends each element through a private helper that rejects
 * null. Exceptions reach the caller unwrapped through sneakyThrow, including the JSONException
 * that paymentOptionsToJson declares instead of catching.
 */
package serialization.json;

import app.payment.model.AutoloadOptions;
import app.payment.model.AutoloadSettings;
import app.payment.model.CashPaymentOption;
import app.payment.model.PaymentPreferences;

import app.serialization.NewCardPaymentOptionJson;
import app.serialization.SavedCardsJson;
import app.serialization.WebPaymentOptionJson;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import json.AmountJsonKt;
import json.JsonExtensionsKt;

import app.model3.Money;

import org.json.JSONException;
import org.json.JSONObject;

import com.belsavik.justride.sdk.models.purchase.FieldRules;
import com.belsavik.justride.sdk.models.purchase.SavedCard;
import com.belsavik.justride.sdk.models.purchase.WebPaymentOption;

public abstract class PaymentOptionsJsonSerializer {
  private static final JSONObject cashOptionToJson(CashPaymentOption cashPaymentOption) {
    // A null list element throws here and ends the whole serialisation.
    Intrinsics.checkNotNull(cashPaymentOption);
    return cashPaymentOptionToJson(cashPaymentOption);
  }

  private static final JSONObject cashPaymentOptionToJson(CashPaymentOption cashPaymentOption) {
    try {
      JSONObject jsonObject = new JSONObject();
      // Both lowerLimit and upperLimit must be non-null; if either is missing, Intrinsics throws.
      Money lowerLimit = cashPaymentOption.getLowerLimit();
      Intrinsics.checkNotNullExpressionValue(lowerLimit, "getLowerLimit(...)");
      jsonObject.put("lowerLimit", AmountJsonKt.toJson(lowerLimit));
      Money upperLimit = cashPaymentOption.getUpperLimit();
      Intrinsics.checkNotNullExpressionValue(upperLimit, "getUpperLimit(...)");
      jsonObject.put("upperLimit", AmountJsonKt.toJson(upperLimit));
      jsonObject.put("type", cashPaymentOption.getType());
      return jsonObject;
    } catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  /**
   * Follows the same null rule as cashOptionToJson, and the JSON shape comes from SavedCardsJson.
   */
  private static final JSONObject savedCardToJson(SavedCard savedCard) {
    Intrinsics.checkNotNull(savedCard);
    return SavedCardsJson.toSavedCardJson(savedCard);
  }

  private static final JSONObject webPaymentOptionToJson(WebPaymentOption webPaymentOption) {
    Intrinsics.checkNotNull(webPaymentOption);
    return WebPaymentOptionJson.toJson(webPaymentOption);
  }

  /**
   * Writes the four limits as returned and turns both increment lists into JSON arrays via
   * toJsonArray; balanceStatusToJson calls it for the nested autoloadOptions key.
   */
  public static final JSONObject autoloadOptionsToJson(AutoloadOptions autoloadOptions) {
    try {
      Intrinsics.checkNotNullParameter(autoloadOptions, "<this>");
      JSONObject jsonObject = new JSONObject();
      jsonObject.put("minimumThreshold", autoloadOptions.getMinimumThreshold());
      jsonObject.put("maximumThreshold", autoloadOptions.getMaximumThreshold());
      jsonObject.put("minimumAmount", autoloadOptions.getMinimumAmount());
      jsonObject.put("maximumAmount", autoloadOptions.getMaximumAmount());
      jsonObject.put("amountIncrements", JsonExtensionsKt.toJsonArray(autoloadOptions.getAmountIncrements()));
      jsonObject.put("thresholdIncrements", JsonExtensionsKt.toJsonArray(autoloadOptions.getThresholdIncrements()));
      return jsonObject;
    } catch (Throwable throwable) {
      // Thrown objects pass out unchanged, so callers see the original exception type.
      throw sneakyThrow(throwable);
    }
  }

  public static final JSONObject balanceStatusToJson(AutoloadSettings autoloadSettings) {
    try {
      Intrinsics.checkNotNullParameter(autoloadSettings, "<this>");
      JSONObject jsonObject = new JSONObject();
      // Keys are paired with getters as follows: currentBalance from getPrimaryAmount,
      // maximumTopUp from getTertiaryAmount and minimumTopUp from getSecondaryAmount. All three
      // must be non-null.
      Money currentBalance = autoloadSettings.getPrimaryAmount();
      Intrinsics.checkNotNullExpressionValue(currentBalance, "getCurrentBalance(...)");
      jsonObject.put("currentBalance", AmountJsonKt.toJson(currentBalance));
      Money tertiaryAmount = autoloadSettings.getTertiaryAmount();
      Intrinsics.checkNotNullExpressionValue(tertiaryAmount, "getMaximumTopUp(...)");
      jsonObject.put("maximumTopUp", AmountJsonKt.toJson(tertiaryAmount));
      Money secondaryAmount = autoloadSettings.getSecondaryAmount();
      Intrinsics.checkNotNullExpressionValue(secondaryAmount, "getMinimumTopUp(...)");
      jsonObject.put("minimumTopUp", AmountJsonKt.toJson(secondaryAmount));
      PaymentPreferences settings = autoloadSettings.getSettings();
      Intrinsics.checkNotNullExpressionValue(settings, "getPaymentOptions(...)");
      jsonObject.put("paymentOptions", paymentOptionsToJson(settings));
      // The topUpRequestId key takes getCurrencyCode, and healthStatus takes getLabel.
      jsonObject.put("topUpRequestId", autoloadSettings.getCurrencyCode());
      jsonObject.put("healthStatus", autoloadSettings.getLabel());
      AutoloadOptions autoloadOptions = autoloadSettings.getAutoloadOptions();
      // Without AutoloadOptions the key is left out, since put with null removes it.
      jsonObject.put("autoloadOptions", autoloadOptions != null ? autoloadOptionsToJson(autoloadOptions) : null);
      return jsonObject;
    } catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  /**
   * Declares JSONException instead of catching it, so it relies on the catch in
   * balanceStatusToJson to rethrow.
   */
  private static final JSONObject paymentOptionsToJson(PaymentPreferences paymentPreferences) throws JSONException {
    JSONObject jsonObject = new JSONObject();
    List autoloadAmounts = paymentPreferences.getAutoloadAmounts();
    Intrinsics.checkNotNullExpressionValue(autoloadAmounts, "getCashPaymentOptions(...)");
    // Lists are paired as follows: cashPaymentOptions from getAutoloadAmounts, savedCards from
    // getAmounts and webPaymentOptions from getThresholds. Each raw element is cast inside its
    // lambda, so an element of another type throws ClassCastException.
    jsonObject.put("cashPaymentOptions", JsonExtensionsKt.mapToJsonArray(autoloadAmounts, item -> cashOptionToJson((CashPaymentOption) item)));
    FieldRules state = paymentPreferences.getState();
    // The newCardPaymentOption key is omitted when getState returns null.
    jsonObject.put("newCardPaymentOption", state != null ? NewCardPaymentOptionJson.toJson(state) : null);
    List amounts = paymentPreferences.getAmounts();
    Intrinsics.checkNotNullExpressionValue(amounts, "getSavedCards(...)");
    jsonObject.put("savedCards", JsonExtensionsKt.mapToJsonArray(amounts, item -> savedCardToJson((SavedCard) item)));
    // supportsApplePay is always false, supportsGooglePay is set from isDeactivated, and
    // supports3ds is set from isEnabled.
    jsonObject.put("supportsApplePay", false);
    jsonObject.put("supportsGooglePay", paymentPreferences.isDeactivated());
    jsonObject.put("supports3ds", paymentPreferences.isEnabled());
    List thresholds = paymentPreferences.getThresholds();
    Intrinsics.checkNotNullExpressionValue(thresholds, "getWebPaymentOptions(...)");
    jsonObject.put("webPaymentOptions", JsonExtensionsKt.mapToJsonArray(thresholds, item -> webPaymentOptionToJson((WebPaymentOption) item)));
    return jsonObject;
  }

  // Rethrows the checked exceptions of JSONObject.put without declaring them.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
