package serialization.json;

import g8.s_2;

import java.util.Date;

import json.JsonExtensionsKt;

import org.json.JSONObject;

import app.payment.model.ExpiringPayload;

public abstract class ExpiringPayloadJsonSerializer {
  public static final JSONObject toJson(ExpiringPayload expiringPayload) {
    try {
      s_2.e(expiringPayload, "<this>");
      JSONObject jsonObject = new JSONObject();
      // A null payload leaves the "payload" key out.
      jsonObject.put("payload", expiringPayload.getPayload());
      Date expirationDate = expiringPayload.getExpirationDate();
      s_2.d(expirationDate, "getExpirationDate(...)");
      // The Date goes through dateToMillis before it is stored.
      jsonObject.put("expirationDate", JsonExtensionsKt.dateToMillis(expirationDate));
      return jsonObject;
    } catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  // Rethrows the checked exceptions of JSONObject.put without declaring them.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
