/*
 * Rebuilds a SignInRequest from a parcel by reading numbered entries until the position reaches
 * the bound from K0.b_2.y.
 */
package auth.signin.internal;

import J0.G_2;

import android.os.Parcel;
import android.os.Parcelable;

public final class SignInRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int headerLocation = K0.b_2.y(parcel);

        // A missing entry leaves the version code at 0 and the payload null.
        int versionCode = 0;
        G_2 payload = null;

        while (parcel.dataPosition() < headerLocation) {
            int header = K0.b_2.r(parcel);
            switch (K0.b_2.l(header)) {
                case 1:
                    versionCode = K0.b_2.t(parcel, header);
                    break;
                case 2:
                    payload = (G_2) K0.b_2.e(parcel, header, G_2.CREATOR);
                    break;
                // Any entry other than 1 or 2 goes to K0.b_2.x, and the loop goes on.
                default:
                    K0.b_2.x(parcel, header);
            }
        }

        K0.b_2.k(parcel, headerLocation);
        return new SignInRequest(versionCode, payload);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SignInRequest[size];
    }
}
