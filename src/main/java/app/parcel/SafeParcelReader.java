/*
 * Rebuilds an object from bytes: unmarshall copies the bytes into a pooled Parcel, rewinds it and
 * lets the given creator build the object, and readFromIntent first pulls those bytes from a
 * byte-array Intent extra.
 */
package app.parcel;

import J0.n_2;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public abstract class SafeParcelReader {

    public static SafeParcelable unmarshall(byte[] byteArray, Parcelable.Creator creator) {
        n_2.k(creator);
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(byteArray, 0, byteArray.length);
        // Parcel.unmarshall leaves the position at the end of the data, so without this rewind the
        // creator would read nothing.
        parcel.setDataPosition(0);
        SafeParcelable result = (SafeParcelable) creator.createFromParcel(parcel);
        parcel.recycle();
        return result;
    }

    public static SafeParcelable readFromIntent(Intent intent, String name, Parcelable.Creator creator) {
        byte[] extra = intent.getByteArrayExtra(name);
        // A missing extra yields null rather than an exception.
        return extra == null ? null : unmarshall(extra, creator);
    }
}
