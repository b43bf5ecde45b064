/*
 * Written by writeToParcel and read back by SignInActivityResultCreator; both codes are ints and
 * the Intent comes back null when its entry is absent.
 */
package auth.signin.internal;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable holding a version code, a result code and an optional Intent.
 */
public final class SignInActivityResult extends K0.a_2 {

    public static final Parcelable.Creator<SignInActivityResult> CREATOR = new SignInActivityResultCreator();

    final int versionCode;

    private int resultCode;

    private Intent data;

    SignInActivityResult(int versionCode, int resultCode,
                         Intent data) {
        this.versionCode = versionCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    /**
     * Entry 1 is the version code, 2 the result code and 3 the Intent; the creator reads the same
     * numbers, so they must stay in step.
     */
    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int writeLocation = K0.c_2.a(parcel);
        K0.c_2.k(parcel, 1, versionCode);
        K0.c_2.k(parcel, 2, resultCode);
        K0.c_2.p(parcel, 3, data, flags, false);
        K0.c_2.b(parcel, writeLocation);
    }
}
