package compat;

import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;

public abstract class BundleCompat {
    /**
     * Returns the Parcelable value stored under the given key if it is an instance
     * of the given type, otherwise {@code null}.
     *
     * @param key   a String, or null
     * @param clazz The type of the item to retrieve.
     * @return a Parcelable value, or {@code null}
     */
    public static Object getParcelable(Bundle bundle, String key, Class clazz) {

        // API 34 and later let the platform check the type. Older releases read the value untyped
        // and filter it with isInstance, so a value of the wrong type yields null, not
        // ClassCastException.
        if (Build.VERSION.SDK_INT >= 34) {
            return Api34Impl.getParcelable(bundle, key, clazz);
        } else {
            Parcelable value = bundle.getParcelable(key);
            // isInstance is false for null, so a missing key also returns null.
            if (clazz.isInstance(value)) {
                return value;
            } else {
                return null;
            }
        }
    }

    // Uses the type-checked lookup available from API 34.
    static abstract class Api34Impl {
        static Object getParcelable(Bundle bundle, String key, Class clazz) {
            return bundle.getParcelable(key, clazz);
        }
    }
}
