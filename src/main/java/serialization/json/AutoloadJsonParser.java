package serialization.json;

import app.payment.model.AutoloadUpdateRequest;

import kotlin.jvm.internal.Intrinsics;

import json.JsonExtensionsKt;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AutoloadJsonParser {
  public static final AutoloadUpdateRequest parseAutoload(JSONObject jsonObject) throws JSONException {
    Intrinsics.checkNotNullParameter(jsonObject, "<this>");
    AutoloadUpdateRequest autoloadUpdateRequest = new AutoloadUpdateRequest();
    // Only "autoloadThreshold" is read. Any other key in the object is ignored.
    autoloadUpdateRequest.setAutoloadThreshold(JsonExtensionsKt.optLong(jsonObject, "autoloadThreshold"));
    return autoloadUpdateRequest;
  }
}
