/*
 * Parcelable carrying a version code, a G0.b_2 status and an I_2 value, written by writeToParcel
 * and read back by FullSignInResultCreator.
 */
package auth.signin.internal;

import J0.I_2;

import android.os.Parcel;
import android.os.Parcelable;

public final class FullSignInResult extends K0.a_2 {

    public static final Parcelable.Creator<FullSignInResult> CREATOR = new FullSignInResultCreator();

    final int versionCode;

    private final G0.b_2 status;

    private final I_2 signInData;

    FullSignInResult(
            int versionCode,
            G0.b_2 status,
            I_2 signInData) {
        this.versionCode = versionCode;
        this.status = status;
        this.signInData = signInData;
    }

    public final G0.b_2 getStatus() {
        return status;
    }

    public final I_2 getSignInData() {
        return signInData;
    }

    /**
     * Fields go out under numbers 1, 2 and 3 between the K0.c_2.a and K0.c_2.b calls;
     * FullSignInResultCreator reads by the same numbers, so both sides must change together.
     */
    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int headerLocation = K0.c_2.a(parcel);
        K0.c_2.k(parcel, 1, versionCode);
        K0.c_2.p(parcel, 2, status, flags, false);
        K0.c_2.p(parcel, 3, signInData, flags, false);
        K0.c_2.b(parcel, headerLocation);
    }
}
