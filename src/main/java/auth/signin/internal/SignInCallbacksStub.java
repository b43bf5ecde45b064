/*
 * Handles calls passed to i0 by code under the ISignInCallbacks interface name, decoding each
 * known code's arguments with the matching Parcelable creators and then replying with no
 * exception. Subclasses supply the SignInCallbacks methods, of which onSignInResult is the one
 * called here.
 */
package auth.signin.internal;

import android.os.Parcel;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public abstract class SignInCallbacksStub extends T0.b_2 implements SignInCallbacks {

    public SignInCallbacksStub() {
        super("com.google.android.gms.signin.internal.ISignInCallbacks");
    }

    // Every known call is read from the parcel; only code 8 is passed on.
    @Override
    protected final boolean i0(int code, Parcel in, Parcel out, int flags) {
        // Each case reads its arguments in the order the sender wrote them and then calls T0.c_2.b
        // on the input parcel.
        switch (code) {
            case 3: {
                G0.b_2 result = (G0.b_2) T0.c_2.a(in, G0.b_2.CREATOR);
                SignInActivityResult data = (SignInActivityResult) T0.c_2.a(in, SignInActivityResult.CREATOR);
                T0.c_2.b(in);
                break;
            }
            case 4: {
                Status status = (Status) T0.c_2.a(in, Status.CREATOR);
                T0.c_2.b(in);
                break;
            }
            case 6: {
                Status status = (Status) T0.c_2.a(in, Status.CREATOR);
                T0.c_2.b(in);
                break;
            }
            case 7: {
                Status status = (Status) T0.c_2.a(in, Status.CREATOR);
                GoogleSignInAccount googleSignInAccount = (GoogleSignInAccount) T0.c_2.a(in, GoogleSignInAccount.CREATOR);
                T0.c_2.b(in);
                break;
            }
            case 8: {
                FullSignInResult result = (FullSignInResult) T0.c_2.a(in, FullSignInResult.CREATOR);
                T0.c_2.b(in);
                onSignInResult(result);
                break;
            }
            case 9: {
                ScopeResult result = (ScopeResult) T0.c_2.a(in, ScopeResult.CREATOR);
                T0.c_2.b(in);
                break;
            }
            // Unknown codes return false at once, without writing a reply.
            default: {
                return false;
            }
        }
        // Reached for every handled code, including those whose arguments are dropped, so each
        // handled call gets a reply with no exception.
        out.writeNoException();
        return true;
    }
}
