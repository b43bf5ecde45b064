/*
 * Writes an AccountInfo as JSON: result from getAccountId, purchaseId from getName and
 * merchantReference from getCode. It then fills the two optional challenge keys from getProvider
 * and getRegion through the same helpers ChallengesJsonSerializer uses.
 */
package serialization.json;

import app.payment.model.AccountInfo;

import app.serialization.ThreeDs1ChallengeJson;
import app.serialization.ThreeDsBrowserChallengeJson;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

import com.belsavik.justride.sdk.models.purchase.ThreeDs1Challenge;
import com.belsavik.justride.sdk.models.purchase.ThreeDsBrowserChallenge;

public abstract class ResultJsonSerializer {
  public static final JSONObject toJson(AccountInfo accountInfo) {
    try {
      Intrinsics.checkNotNullParameter(accountInfo, "<this>");
      JSONObject jsonObject = new JSONObject();
      jsonObject.put("result", accountInfo.getAccountId());
      jsonObject.put("purchaseId", accountInfo.getName());
      jsonObject.put("merchantReference", accountInfo.getCode());
      ThreeDs1Challenge provider = accountInfo.getProvider();
      // Each challenge is optional, and a null one leaves its key out of the object rather than
      // writing JSON null.
      jsonObject.put("threeDS1Challenge", provider != null ? ThreeDs1ChallengeJson.toJson(provider) : null);
      ThreeDsBrowserChallenge region = accountInfo.getRegion();
      jsonObject.put("threeDSBrowserChallenge", region != null ? ThreeDsBrowserChallengeJson.toJson(region) : null);
      return jsonObject;
    } catch (Throwable throwable) {
      // Exceptions leave unchanged through sneakyThrow.
      throw sneakyThrow(throwable);
    }
  }

  // Rethrows the checked exceptions of JSONObject.put without declaring them.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
