/*
 * Pairs a string key with a value of any type; equality and hashing use both parts and allow
 * nulls.
 */
package app.checkout;

public class KeyValue {

    private final String key;

    private final Object value;

    public KeyValue(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        KeyValue keyValue = (KeyValue) o;

        if (key != null ? !key.equals(keyValue.key) : keyValue.key != null) return false;
        // Value equality uses the value's own equals, so arrays match only when they are the same
        // array.
        return value != null ? value.equals(keyValue.value) : keyValue.value == null;

    }

    @Override
    public int hashCode() {
        // Example: key "a" with a null value hashes to 31 * 97 = 3007, because "a".hashCode() is
        // 97.
        int result = key != null ? key.hashCode() : 0;
        result = 31 * result + (value != null ? value.hashCode() : 0);
        return result;
    }
}
