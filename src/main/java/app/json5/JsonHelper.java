/*
 * Gives the converters one set of typed readers and writers over org.json objects. The get, read,
 * Optional and Nested names and the put and write names are aliases of the same code paths, so a
 * change to getString, getInteger, getObject, getList or put reaches every alias. Readers check
 * isNull first, then use org.json's opt methods. Writers that store a value end in the private
 * put, which, like fromJsonObject and toJsonObject, turns JSONException into SdkRuntimeException.
 */
package app.json5;

import errors.SdkRuntimeException;
import time.TimestampCodec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Reads and writes the fields of a JSONObject for the converters. A missing key or a JSON null
 * reads as null (or as the given default), and a null value is not written. Nested objects and
 * list elements of a class go through the JsonMapper; dates are ISO timestamps through the
 * TimestampCodec. Only unchecked exceptions are thrown.
 */
public class JsonHelper {

    /**
     * Converts nested objects, and list elements that are not String, Integer or Long when
     * reading, or not String, Number or Boolean when writing.
     */
    private final JsonMapper mapper;

    private final TimestampCodec timestampCodec;

    public JsonHelper(JsonMapper mapper, TimestampCodec timestampCodec) {
        this.mapper = mapper;
        this.timestampCodec = timestampCodec;
    }

    public String getString(JSONObject json, String key) {
        // isNull is true both for a missing key and for JSON null. Any other value is turned into
        // text by optString, so a number 42 reads as "42".
        return json.isNull(key) ? null : json.optString(key);
    }

    public String readString(JSONObject json, String key) {
        return getString(json, key);
    }

    public String getOptionalString(JSONObject json, String key) {
        return getString(json, key);
    }

    /**
     * Throws SdkRuntimeException when the key is missing or null.
     */
    public String getRequiredString(JSONObject json, String key) {
        String value = getString(json, key);
        if (value == null) {
            throw new SdkRuntimeException("Missing required JSON value for " + key);
        }
        return value;
    }

    public void putString(JSONObject json, String key, String value) {
        put(json, key, value);
    }

    public void writeString(JSONObject json, String key, String value) {
        put(json, key, value);
    }

    /**
     * Throws SdkRuntimeException when the value is null.
     */
    public void putRequiredString(JSONObject json, String key, String value) {
        if (value == null) {
            throw new SdkRuntimeException("Missing required JSON value for " + key);
        }
        put(json, key, value);
    }

    public Integer getInteger(JSONObject json, String key) {
        // optInt truncates fractions, so 2.9 reads as 2, and gives 0 rather than null for a value
        // it cannot read as a number.
        return json.isNull(key) ? null : json.optInt(key);
    }

    public Integer readInteger(JSONObject json, String key) {
        return getInteger(json, key);
    }

    public void putInteger(JSONObject json, String key, Integer value) {
        put(json, key, value);
    }

    public void writeInteger(JSONObject json, String key, Integer value) {
        put(json, key, value);
    }

    /**
     * Throws SdkRuntimeException when the key is missing or null; the three-argument form gives
     * the default instead.
     */
    public int getInt(JSONObject json, String key) {
        // The isNull check must come before optInt, which would otherwise turn a missing key into
        // 0.
        if (json.isNull(key)) {
            throw new SdkRuntimeException("Missing required JSON value for " + key);
        }
        return json.optInt(key);
    }

    public int getInt(JSONObject json, String key, int defaultValue) {
        return json.isNull(key) ? defaultValue : json.optInt(key);
    }

    public int readInt(JSONObject json, String key) {
        return getInt(json, key);
    }

    public void putInt(JSONObject json, String key, int value) {
        put(json, key, value);
    }

    public void writeInt(JSONObject json, String key, int value) {
        put(json, key, value);
    }

    public Integer getNumber(JSONObject json, String key) {
        return getInteger(json, key);
    }

    public Integer readNumber(JSONObject json, String key) {
        return getInteger(json, key);
    }

    public void putNumber(JSONObject json, String key, Integer value) {
        put(json, key, value);
    }

    public void writeNumber(JSONObject json, String key, Integer value) {
        put(json, key, value);
    }

    public Long getLong(JSONObject json, String key) {
        // Follows the same rules as getInteger: null only when the key is absent or JSON null,
        // otherwise whatever optLong converts.
        return json.isNull(key) ? null : json.optLong(key);
    }

    public Long readLong(JSONObject json, String key) {
        return getLong(json, key);
    }

    public void putLong(JSONObject json, String key, Long value) {
        put(json, key, value);
    }

    public void writeLong(JSONObject json, String key, Long value) {
        put(json, key, value);
    }

    public Boolean getBoolean(JSONObject json, String key) {
        // optBoolean accepts true, false and the strings "true" and "false" in any case; any other
        // value reads as false, not null.
        return json.isNull(key) ? null : json.optBoolean(key);
    }

    public Boolean readBoolean(JSONObject json, String key) {
        return getBoolean(json, key);
    }

    public void putBoolean(JSONObject json, String key, Boolean value) {
        put(json, key, value);
    }

    public void writeBoolean(JSONObject json, String key, Boolean value) {
        put(json, key, value);
    }

    /**
     * A timestamp the codec cannot parse throws SdkRuntimeException.
     */
    public Date getDate(JSONObject json, String key) {
        String value = getString(json, key);
        if (value == null) {
            return null;
        }
        // The codec's parse result carries the epoch milliseconds as its value, and the cast
        // assumes a Long. A null value is treated as text the codec could not parse.
        Long millis = (Long) timestampCodec.parse(value).getValue();
        if (millis == null) {
            throw new SdkRuntimeException("Invalid timestamp for " + key + ": " + value);
        }
        return new Date(millis);
    }

    public void putDate(JSONObject json, String key, Date value) {
        // A null date passes null to put, so no key is written. Otherwise the epoch milliseconds
        // are formatted by the codec.
        put(json, key, value == null ? null : timestampCodec.format(value.getTime()));
    }

    public <T> T getObject(JSONObject json, String key, Class<T> type) {
        // optJSONObject gives null for an absent key and for any value that is not an object, such
        // as a string or an array, so those read as null rather than failing.
        JSONObject value = json.optJSONObject(key);
        return value == null ? null : fromJsonObject(value, type);
    }

    public <T> T readObject(JSONObject json, String key, Class<T> type) {
        return getObject(json, key, type);
    }

    public <T> T getNested(JSONObject json, String key, Class<T> type) {
        return getObject(json, key, type);
    }

    public void putObject(JSONObject json, String key, Object value) {
        put(json, key, value == null ? null : toJsonObject(value));
    }

    public void writeObject(JSONObject json, String key, Object value) {
        putObject(json, key, value);
    }

    public void putNested(JSONObject json, String key, Object value) {
        putObject(json, key, value);
    }

    /**
     * Elements of type String, Integer or Long are read as they are; any other type goes through
     * the mapper.
     */
    public <T> List<T> getList(JSONObject json, String key, Class<T> type) {
        JSONArray array = json.optJSONArray(key);
        // An absent key, or a value that is not an array, gives null; the overload with a default
        // swaps that null for the default.
        if (array == null) {
            return null;
        }
        List<T> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            Object element = array.opt(i);
            if (type == String.class) {
                // Each element is converted by the requested type. String takes toString of
                // whatever is there. Integer and Long need JSON numbers and truncate fractions, so
                // 2.9 gives 2, while a non-number throws ClassCastException. Any other type needs
                // a JSON object.
                list.add(type.cast(element.toString()));
            } else if (type == Integer.class) {
                list.add(type.cast(((Number) element).intValue()));
            } else if (type == Long.class) {
                list.add(type.cast(((Number) element).longValue()));
            } else {
                list.add(fromJsonObject((JSONObject) element, type));
            }
        }
        return list;
    }

    public <T> List<T> getList(JSONObject json, String key, Class<T> type, List<T> defaultValue) {
        List<T> list = getList(json, key, type);
        return list == null ? defaultValue : list;
    }

    public <T> List<T> readList(JSONObject json, String key, Class<T> type) {
        return getList(json, key, type);
    }

    public <T> List<T> getListOrDefault(JSONObject json, String key, Class<T> type, List<T> defaultValue) {
        return getList(json, key, type, defaultValue);
    }

    public <T> List<T> readListOrDefault(JSONObject json, String key, Class<T> type, List<T> defaultValue) {
        return getList(json, key, type, defaultValue);
    }

    public void putList(JSONObject json, String key, List value) {
        if (value == null) {
            // A null list returns before put, so unlike the other writers it leaves any existing
            // value under the key in place instead of removing it.
            return;
        }
        JSONArray array = new JSONArray();
        for (Object element : value) {
            // Strings, numbers and booleans go into the array as they are; every other element is
            // converted to a JSONObject by the mapper.
            boolean plain = element instanceof String || element instanceof Number || element instanceof Boolean;
            array.put(plain ? element : toJsonObject(element));
        }
        put(json, key, array);
    }

    public void writeList(JSONObject json, String key, List value) {
        putList(json, key, value);
    }

    private <T> T fromJsonObject(JSONObject json, Class<T> type) {
        try {
            return type.cast(mapper.fromJsonObject(json, type));
        } catch (JSONException e) {
            throw new SdkRuntimeException("Cannot read " + type.getName() + " from JSON", e);
        }
    }

    private JSONObject toJsonObject(Object value) {
        try {
            return mapper.toJsonObject(value);
        } catch (JSONException e) {
            throw new SdkRuntimeException("Cannot write " + value.getClass().getName() + " to JSON", e);
        }
    }

    private static void put(JSONObject json, String key, Object value) {
        try {
            // org.json stores nothing and removes the key when the value is null, which is how
            // null fields are left out. A non-finite number such as NaN makes it throw.
            json.put(key, value);
        } catch (JSONException e) {
            throw new SdkRuntimeException("Cannot write JSON value for " + key, e);
        }
    }
}
