/*
 * Wraps an IBinder with the ISignInService interface name; signIn packs its arguments into a
 * parcel and hands it to g.
 */
package auth.signin.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class SignInServiceProxy extends T0.a_2 implements IInterface {

    SignInServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.signin.internal.ISignInService");
    }

    /**
     * The request goes in before the callbacks, and the parcel is then passed to g with code 12.
     */
    public final void signIn(SignInRequest request, SignInCallbacks callbacks)
            throws RemoteException {
        Parcel data = f();
        T0.c_2.c(data, request);
        T0.c_2.d(data, callbacks);
        g(12, data);
    }
}
