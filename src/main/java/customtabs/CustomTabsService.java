/*
 * Client side of the custom tabs service binder interface. asInterface returns the in-process
 * implementation when one is registered, and otherwise a Proxy that marshals each call. Every
 * Proxy method writes the interface token and its arguments, sends a fixed transaction code, reads
 * the exception header, and then reads an int result in which non-zero means true. ParcelHelper
 * writes nullable Parcelables in the flag-then-object format that CustomTabsCallback's reader
 * uses.
 */
package customtabs;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface CustomTabsService extends IInterface {

    /**
     * Must equal the descriptor the service side enforces, or its token check fails.
     */
    String DESCRIPTOR = "android$support$customtabs$ICustomTabsService".replace('$', '.');
    boolean newSession(CustomTabsCallback callback) throws RemoteException;

    boolean warmup(long flags) throws RemoteException;

    boolean mayLaunch(CustomTabsCallback callback, Bundle args) throws RemoteException;

    abstract class Stub extends Binder implements CustomTabsService {
        /**
         * Cast an IBinder object into a CustomTabsService interface, generating
         * a proxy if needed.
         */
        public static CustomTabsService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            } else {
                IInterface iInterface = iBinder.queryLocalInterface(DESCRIPTOR);
                // queryLocalInterface returns null for a binder in another process, and so does a
                // local object of another type here; both get a Proxy.
                return (CustomTabsService)((iInterface != null && iInterface instanceof CustomTabsService) ? (CustomTabsService)iInterface : new Proxy(iBinder));
            }
        }

        private static class Proxy implements CustomTabsService {

            private IBinder binder;

            Proxy(IBinder iBinder) {
                this.binder = iBinder;
            }

            @Override
            public boolean newSession(CustomTabsCallback callback) throws RemoteException {
                // Parcels come from a pool, and the finally block returns both even when transact
                // or readException throws.
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                boolean success;
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    // Writes the callback's binder, or null, so the service can call back into it.
                    parcel.writeStrongInterface(callback);
                    // The codes 3, 2 and 10 used by these methods must match the service's own
                    // numbering.
                    this.binder.transact(3, parcel, reply, 0);
                    // Rethrows an exception reported by the remote side, before the result int is
                    // read.
                    reply.readException();
                    success = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }

                return success;
            }

            @Override
            public boolean warmup(long flags) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                boolean success;
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    parcel.writeLong(flags);
                    this.binder.transact(2, parcel, reply, 0);

                    reply.readException();
                    success = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }

                return success;
            }

            @Override
            public IBinder asBinder() {
                // Returns the wrapped remote binder, not the proxy.
                return this.binder;
            }

            @Override
            public boolean mayLaunch(CustomTabsCallback callback, Bundle args) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                boolean success;
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    parcel.writeStrongInterface(callback);
                    // Null args are sent as a lone 0 flag.
                    ParcelHelper.writeParcelable(parcel, args, 0);
                    this.binder.transact(10, parcel, reply, 0);

                    reply.readException();
                    success = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }

                return success;
            }
        }

    }

    abstract class ParcelHelper {

        /**
         * Same format as CustomTabsCallback.ParcelUtils.writeParcelable: 1 followed by the object,
         * or 0 for null.
         */
        private static void writeParcelable(Parcel out, Parcelable value, int parcelableFlags) {
            if (value != null) {
                out.writeInt(1);
                value.writeToParcel(out, parcelableFlags);
            } else {
                out.writeInt(0);
            }
        }
    }
}
