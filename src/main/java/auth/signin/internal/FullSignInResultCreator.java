/*
 * Rebuilds a FullSignInResult from a parcel by reading numbered entries until the parcel position
 * reaches the bound that K0.b_2.y returns.
 */
package auth.signin.internal;

import J0.I_2;

import android.os.Parcel;
import android.os.Parcelable;

public final class FullSignInResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int headerLocation = K0.b_2.y(parcel);

        // Defaults of 0 and null stay in place for any entry the parcel lacks.
        int versionCode = 0;
        G0.b_2 status = null;
        I_2 signInData = null;

        while (parcel.dataPosition() < headerLocation) {
            int header = K0.b_2.r(parcel);
            // Numbers 1 to 3 match those written by FullSignInResult.writeToParcel; any other
            // number is passed to K0.b_2.x with its header.
            switch (K0.b_2.l(header)) {
                case 1:
                    versionCode = K0.b_2.t(parcel, header);
                    break;
                case 2:
                    status =
                            (G0.b_2) K0.b_2.e(
                                    parcel, header, G0.b_2.CREATOR);
                    break;
                case 3:
                    signInData =
                            (I_2) K0.b_2.e(
                                    parcel, header, I_2.CREATOR);
                    break;
                default:
                    K0.b_2.x(parcel, header);
            }
        }

        // K0.b_2.k is handed the same bound after the loop, before the object is built.
        K0.b_2.k(parcel, headerLocation);
        return new FullSignInResult(versionCode, status, signInData);
    }

    @Override
    public final Object[] newArray(int size) {
        return new FullSignInResult[size];
    }
}
