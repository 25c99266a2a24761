package haas;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

/**
 * Proxy that sends transactions to a remote binder.
 */
public class RemoteServiceProxy2 implements IInterface {
  public final IBinder binder;
  public final String descriptor;

  /**
   * Creates the remote service proxy.
   */
  public RemoteServiceProxy2(IBinder binder, String descriptor) {
    this.binder = binder;
    this.descriptor = descriptor;
  }

  @Override
  public final IBinder asBinder() {
    return binder;
  }

  /** Obtains a parcel initialized with the descriptor. */
  public final Parcel obtainRequestParcel() {
    Parcel requestParcel = Parcel.obtain();
    requestParcel.writeInterfaceToken(descriptor);
    return requestParcel;
  }

  /**
   * Both parcels are always recycled, so the request parcel must not be used after this call. A
   * remote exception read from the reply is rethrown to the caller.
   */
  public final void transactAndRead(int id, Parcel requestParcel) {
    try {
      Parcel responseParcel = Parcel.obtain();
      try {
        binder.transact(id, requestParcel, responseParcel, 0);
        responseParcel.readException();
      } finally {
        requestParcel.recycle();
        responseParcel.recycle();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Rethrows the original exception unwrapped, checked ones included.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
