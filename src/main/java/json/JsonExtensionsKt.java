/*
 * Small org.json helpers. Nullable getters return null, or false, when a key is absent instead of
 * throwing. Converters move data between JSONArray and List, and builders wrap a string or a map
 * of string lists in a JSONObject. The two string wrappers pass checked JSONException through a
 * generic rethrow, so they declare no throws clause, while the opt getters, toStringList and
 * mapToJsonObject declare JSONException.
 */
package json;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonExtensionsKt {

    /**
     * Milliseconds since the epoch, as Date.getTime gives them.
     */
    public static final long dateToMillis(final Date date) {
        Intrinsics.checkNotNullParameter(date, "<this>");
        return date.getTime();
    }

    public static final BigDecimal optBigDecimal(final JSONObject jSONObject, final String str) throws JSONException {
        Intrinsics.checkNotNullParameter(jSONObject, "<this>");
        Intrinsics.checkNotNullParameter(str, "value");
        if (jSONObject.has(str)) {
            // The value is read as a double before wrapping, so BigDecimal.valueOf builds it from
            // the double's shortest string form: 1.10 comes back as 1.1. A present but non-numeric
            // value throws JSONException instead of giving null.
            return BigDecimal.valueOf(jSONObject.getDouble(str));
        }
        return null;
    }

    public static final boolean optBoolean(final JSONObject jSONObject, final String str) throws JSONException {
        Intrinsics.checkNotNullParameter(jSONObject, "<this>");
        Intrinsics.checkNotNullParameter(str, "value");
        // A missing key gives false, so callers cannot tell an absent key from an explicit false.
        if (jSONObject.has(str)) {
            return jSONObject.getBoolean(str);
        }
        return false;
    }

    public static final Long optLong(final JSONObject jSONObject, final String str) throws JSONException {
        Intrinsics.checkNotNullParameter(jSONObject, "<this>");
        Intrinsics.checkNotNullParameter(str, "value");
        // Only an absent key gives null; a present value that getLong cannot read throws
        // JSONException.
        if (jSONObject.has(str)) {
            return Long.valueOf(jSONObject.getLong(str));
        }
        return null;
    }

    public static final String optString(final JSONObject jSONObject, final String str) throws JSONException {
        Intrinsics.checkNotNullParameter(jSONObject, "<this>");
        Intrinsics.checkNotNullParameter(str, "value");
        // Returns null only when the key is absent; otherwise the value comes from getString.
        if (jSONObject.has(str)) {
            return jSONObject.getString(str);
        }
        return null;
    }

    public static final List toStringList(final JSONArray jSONArray) throws JSONException {
        Intrinsics.checkNotNullParameter(jSONArray, "<this>");
        // Presized to the array length; elements are read by index in order, and getString throws
        // if one cannot be read as a string.
        List arrayList = new ArrayList(jSONArray.length());
        int i = 0;
        for (int length = jSONArray.length(); i < length; i++) {
            arrayList.add(jSONArray.getString(i));
        }
        return arrayList;
    }

    public static final JSONArray toJsonArray(final List list) {
        Intrinsics.checkNotNullParameter(list, "<this>");
        JSONArray jSONArray = new JSONArray();
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            // Elements are added in list order exactly as given, with no conversion of nested
            // lists.
            jSONArray.put(iterator.next());
        }
        return jSONArray;
    }

    public static final JSONArray mapToJsonArray(final List list, Function1 mapToJson) {
        Intrinsics.checkNotNullParameter(list, "<this>");
        Intrinsics.checkNotNullParameter(mapToJson, "mapToJson");
        JSONArray jSONArray = new JSONArray();
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            // Each element is mapped by the caller's function and its result appended, keeping
            // list order.
            jSONArray.put(
                    mapToJson.invoke(iterator.next())
            );
        }
        return jSONArray;
    }

    public static final JSONObject stringToJsonValue(final String str) {
        try {
            Intrinsics.checkNotNullParameter(str, "<this>");
            // The key is fixed as "value": "abc" becomes {"value":"abc"}.
            JSONObject put = new JSONObject().put("value", str);
            Intrinsics.checkNotNullExpressionValue(put, "put(...)");
            return put;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    public static final JSONObject stringToJsonObject(final String str, final String str2) {
        try {
            Intrinsics.checkNotNullParameter(str, "<this>");
            Intrinsics.checkNotNullParameter(str2, "keyName");
            // Like stringToJsonValue but with a caller-chosen key: ("abc", "id") becomes
            // {"id":"abc"}.
            JSONObject put = new JSONObject().put(str2, str);
            Intrinsics.checkNotNullExpressionValue(put, "put(...)");
            return put;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    public static final JSONObject mapToJsonObject(final Map map) throws JSONException {
        Intrinsics.checkNotNullParameter(map, "<this>");
        JSONObject jSONObject = new JSONObject();
        for (Map.Entry entry : (Set<Map.Entry>)map.entrySet()) {
            // Each key is cast to String and each value to List, so any other value type throws
            // ClassCastException; {"a": [1, 2]} becomes {"a":[1,2]}.
            jSONObject.put((String) entry.getKey(), toJsonArray((List) entry.getValue()));
        }
        return jSONObject;
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked exception escape from methods that do not declare
        // it.
        throw (T) thrown;
    }
}
