/*
 * Converts a value read from org.json into a kotlinx.serialization JsonElement. Strings, numbers
 * and booleans become primitives, and objects and arrays are re-parsed from their text. JSON null
 * and Java null both map to JsonNull, and anything else is logged and wrapped as its toString
 * text.
 */
package json;

import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonNull;
import static kotlinx.serialization.json.JsonElementKt.JsonPrimitive;

import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class JsonElementKt {

    public static final JsonElement toJsonElement(Object obj) {
        if (obj instanceof String) {
            return JsonPrimitive((String) obj);
        } else if (obj instanceof Number) {
            return JsonPrimitive((Number) obj);
        } else if (obj instanceof Boolean) {
            return JsonPrimitive((Boolean) obj);
        } else if (obj instanceof JSONObject) {
            // Printing to text and parsing again converts all nested content in one step, so a
            // JSONObject holding arrays becomes a matching nested JsonObject.
            Json json = Json.Default;

            String string = ((JSONObject) obj).toString();
            Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
            return json.parseToJsonElement(string);
        } else if (obj instanceof JSONArray) {
            Json json2 = Json.Default;

            String string2 = ((JSONArray) obj).toString();
            Intrinsics.checkNotNullExpressionValue(string2, "toString(...)");
            return json2.parseToJsonElement(string2);
        } else if (Intrinsics.areEqual(obj, JSONObject.NULL)) {
            return JsonNull.INSTANCE;
        } else if (obj == null) {
            return JsonNull.INSTANCE;
        } else {
            // A Character such as 'x' lands here: a warning is logged under the toKtxJsonElement
            // tag and the value becomes the string primitive "x".
            final StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("Unsupported type for conversion to JsonElement: ");
            stringBuilder.append(obj.getClass().getName());
            stringBuilder.append(". Representing as string.");

            String string3 = stringBuilder.toString();
            Log.w("toKtxJsonElement", string3);
            return JsonPrimitive(obj.toString());
        }
    }
}
