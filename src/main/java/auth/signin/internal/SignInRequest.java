/*
 * Parcelable pairing a version code with a G_2 payload, read back by SignInRequestCreator and sent
 * by SignInServiceProxy.signIn.
 */
package auth.signin.internal;

import J0.G_2;

import android.os.Parcel;
import android.os.Parcelable;

public final class SignInRequest extends K0.a_2 {

    public static final Parcelable.Creator<SignInRequest> CREATOR = new SignInRequestCreator();

    final int versionCode;
    final G_2 payload;

    SignInRequest(int versionCode, G_2 payload) {
        this.versionCode = versionCode;
        this.payload = payload;
    }

    /**
     * Entry 1 is the version code and entry 2 the payload, the numbers SignInRequestCreator reads.
     */
    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int headerLocation = K0.c_2.a(parcel);
        K0.c_2.k(parcel, 1, versionCode);
        K0.c_2.p(parcel, 2, payload, flags, false);
        K0.c_2.b(parcel, headerLocation);
    }
}
