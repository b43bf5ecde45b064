/*
 * Base for Binder client proxies: subclasses stamp a request parcel with the descriptor, send it
 * through transact and read the reply.
 */
package binder.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteInterfaceProxy implements IInterface {
  private final IBinder binder;
  private final String descriptor;

  protected RemoteInterfaceProxy(IBinder remote, String descriptor) {
    this.binder = remote;
    this.descriptor = descriptor;
  }

  @Override
  public final IBinder asBinder() {
    return binder;
  }

  /**
   * Always recycles the request, but recycles the reply only on failure, so on success the caller
   * owns the reply and must recycle it. readException rethrows any exception the remote side
   * wrote.
   */
  protected final Parcel transact(int code, Parcel request) throws RemoteException {
    Parcel response = Parcel.obtain();
    try {
      binder.transact(code, request, response, 0);
      response.readException();
    } catch (RuntimeException | RemoteException e) {
      response.recycle();
      throw e;
    } finally {
      request.recycle();
    }
    return response;
  }

  protected final Parcel obtainRequestParcel() {
    Parcel parcel = Parcel.obtain();
    parcel.writeInterfaceToken(descriptor);
    return parcel;
  }
}
