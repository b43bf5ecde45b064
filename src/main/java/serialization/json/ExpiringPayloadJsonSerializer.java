/*
 * Converts an InCommBarcode into JSON that holds its payload and its expiration date as millis
 * from JsonExtensionsKt.dateToMillis.
 */
package serialization.json;

import kotlin.jvm.internal.Intrinsics;

import java.util.Date;

import json.JsonExtensionsKt;

import org.json.JSONObject;

import app.payment.model.InCommBarcode;

public abstract class ExpiringPayloadJsonSerializer {
  public static final JSONObject toJson(InCommBarcode expiringPayload) {
    try {
      Intrinsics.checkNotNullParameter(expiringPayload, "<this>");
      JSONObject jsonObject = new JSONObject();
      jsonObject.put("payload", expiringPayload.getPayload());
      Date expirationDate = expiringPayload.getExpirationDate();
      // Unlike the optional dates in AutoloadJsonSerializer, the expiration date is required: a
      // null value makes Intrinsics throw before put runs.
      Intrinsics.checkNotNullExpressionValue(expirationDate, "getExpirationDate(...)");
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
