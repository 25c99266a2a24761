/*
 * An Android Binder that registers itself as the local interface for its descriptor and hands each
 * incoming transaction's code and data to handleTransaction.
 */
package haas;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderStub extends Binder implements IInterface {
  public BinderStub(String descriptor) {
    attachInterface(this, descriptor);
  }

  @Override
  public final IBinder asBinder() {
    return this;
  }

  @Override
  public final boolean onTransact(
    int code,
    Parcel data,
    Parcel reply,
    int flags
  ) throws RemoteException {
    // Codes up to 0xffffff are call codes and must carry this descriptor; higher codes go to
    // Binder's own handling first and reach handleTransaction only if it declines.
    if (code <= 0xffffff) {
      data.enforceInterface(getInterfaceDescriptor());
    } else if (super.onTransact(code, data, reply, flags)) {
      return true;
    }
    return handleTransaction(code, data);
  }

  public boolean handleTransaction(int transactionCode, Parcel data) {
    throw null;
  }
}
