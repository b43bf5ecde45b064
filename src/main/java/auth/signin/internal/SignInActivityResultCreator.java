/*
 * Rebuilds a SignInActivityResult from a parcel, reading entries until the position reaches the
 * bound given by K0.b_2.y.
 */
package auth.signin.internal;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public final class SignInActivityResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        int headerLocation = K0.b_2.y(in);

        // Both codes default to 0 and the Intent to null when their entries are missing.
        int versionCode = 0;
        int resultCode = 0;
        Intent data = null;

        while (in.dataPosition() < headerLocation) {
            int header = K0.b_2.r(in);
            // Entries 1 and 2 are both ints read with K0.b_2.t, so swapping their numbers would
            // silently swap the version code and the result code.
            switch (K0.b_2.l(header)) {
                case 1:
                    versionCode = K0.b_2.t(in, header);
                    break;
                case 2:
                    resultCode = K0.b_2.t(in, header);
                    break;
                case 3:
                    data = (Intent) K0.b_2.e(in, header, Intent.CREATOR);
                    break;
                default:
                    K0.b_2.x(in, header);
            }
        }

        K0.b_2.k(in, headerLocation);
        return new SignInActivityResult(
                versionCode,
                resultCode,
                data);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SignInActivityResult[size];
    }
}
