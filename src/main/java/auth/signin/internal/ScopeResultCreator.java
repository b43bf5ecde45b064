/*
 * Reads a ScopeResult back from a parcel, entry by entry, until the position reaches the bound
 * from K0.b_2.y.
 */
package auth.signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class ScopeResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int headerLocation = K0.b_2.y(parcel);

        // Both stay null when the parcel has no entry 1 or 2, and ScopeResult is then built with
        // those nulls.
        ArrayList scopes = null;
        String accountName = null;

        while (parcel.dataPosition() < headerLocation) {
            int header = K0.b_2.r(parcel);
            switch (K0.b_2.l(header)) {
                case 1:
                    scopes = K0.b_2.h(parcel, header);
                    break;
                case 2:
                    accountName = K0.b_2.f(parcel, header);
                    break;
                // Entries other than 1 and 2 are passed to K0.b_2.x.
                default:
                    K0.b_2.x(parcel, header);
            }
        }

        K0.b_2.k(parcel, headerLocation);
        return new ScopeResult(scopes, accountName);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ScopeResult[size];
    }
}
