/*
 * Serialises the two optional challenge objects held by a Challenges, handing each one to its
 * matching ...Json helper.
 */
package serialization.json;

import app.payment.model.Challenges;

import app.serialization.ThreeDs1ChallengeJson;
import app.serialization.ThreeDsBrowserChallengeJson;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

import com.belsavik.justride.sdk.models.purchase.ThreeDs1Challenge;
import com.belsavik.justride.sdk.models.purchase.ThreeDsBrowserChallenge;

public abstract class ChallengesJsonSerializer {
  public static final JSONObject toJson(Challenges challenges) {
    try {
      Intrinsics.checkNotNullParameter(challenges, "<this>");
      JSONObject jsonObject = new JSONObject();
      ThreeDs1Challenge threeDs1Challenge = challenges.getThreeDs1Challenge();
      // A null challenge is not written, because JSONObject.put removes the key for null, so with
      // neither challenge set the result is the empty object {}.
      jsonObject.put("threeDS1Challenge", threeDs1Challenge != null ? ThreeDs1ChallengeJson.toJson(threeDs1Challenge) : null);
      ThreeDsBrowserChallenge threeDsBrowserChallenge = challenges.getThreeDsBrowserChallenge();
      jsonObject.put("threeDSBrowserChallenge", threeDsBrowserChallenge != null ? ThreeDsBrowserChallengeJson.toJson(threeDsBrowserChallenge) : null);
      return jsonObject;
    } catch (Throwable throwable) {
      // Exceptions from the helpers or from put pass out unchanged through sneakyThrow.
      throw sneakyThrow(throwable);
    }
  }

  // Rethrows the checked exceptions of JSONObject.put without declaring them.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
