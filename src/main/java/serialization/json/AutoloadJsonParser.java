/*
 * Builds a TopUpOptions from JSON but fills only autoloadThreshold, through
 * JsonExtensionsKt.optLong; every other field keeps the value the no-argument constructor gives
 * it.
 */
package serialization.json;

import app.payment.model.TopUpOptions;

import kotlin.jvm.internal.Intrinsics;

import json.JsonExtensionsKt;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AutoloadJsonParser {
  public static final TopUpOptions parseAutoload(JSONObject jsonObject) throws JSONException {
    Intrinsics.checkNotNullParameter(jsonObject, "<this>");
    TopUpOptions topUpOptions = new TopUpOptions();
    topUpOptions.setAutoloadThreshold(JsonExtensionsKt.optLong(jsonObject, "autoloadThreshold"));
    return topUpOptions;
  }
}
