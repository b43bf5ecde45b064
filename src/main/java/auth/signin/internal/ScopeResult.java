/*
 * Parcelable carrying a list and an account name, with ScopeResultCreator as its reader.
 */
package auth.signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Parcelable holding a list of strings and an account name.
 */
public final class ScopeResult extends K0.a_2 {

    public static final Parcelable.Creator<ScopeResult> CREATOR = new ScopeResultCreator();

    private final List scopes;
    private final String accountName;

    public ScopeResult(List scopes, String accountName) {
        this.scopes = scopes;
        this.accountName = accountName;
    }

    /**
     * The list is written as entry 1 and the name as entry 2, between K0.c_2.a and K0.c_2.b;
     * ScopeResultCreator expects the same numbers.
     */
    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int writeLocation = K0.c_2.a(parcel);
        K0.c_2.s(parcel, 1, scopes, false);
        K0.c_2.q(parcel, 2, accountName, false);
        K0.c_2.b(parcel, writeLocation);
    }
}
