/*
 * Base for Binder client proxies: holds a remote IBinder and its interface descriptor, builds
 * request parcels tagged with that descriptor, and sends them as synchronous calls with flags 0.
 * Callers get a parcel from obtainRequest, fill it, then hand it to one of the transact methods,
 * which recycle it in a finally block. Only transactForResult gives the reply back, and the caller
 * must then read and recycle it. Checked exceptions from the binder are rethrown unchecked.
 */
package haas;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public class AbstractServiceProxy implements IInterface {
	public final int signal;
	public final IBinder binder;
	public final String descriptor;

	public AbstractServiceProxy(IBinder binder, String descriptor, int signal) {
		this.signal = signal;
		this.binder = binder;
		this.descriptor = descriptor;
	}

	@Override
	public final IBinder asBinder() {
		// Both branches return the same binder, so signal does not change the result.
		switch (signal) {
			case 0:
				return binder;
			default:
				return binder;
		}
	}

	public Parcel obtainRequest() {
		Parcel obtain = Parcel.obtain();
		// The descriptor token goes first so the receiving stub can check which interface the call
		// targets.
		obtain.writeInterfaceToken(descriptor);
		return obtain;
	}

	public Parcel transactForResult(int transactionCode, Parcel data) {
		try {
			Parcel obtain = Parcel.obtain();
			try {
				binder.transact(transactionCode, data, obtain, 0);
				// readException rethrows any exception the remote side wrote into the reply.
				obtain.readException();
			} catch (RuntimeException e) {
				// The reply is recycled here only on failure; on success its ownership passes to
				// the caller.
				obtain.recycle();
				throw e;
			} finally {
				data.recycle();
			}
			return obtain;
		} catch (Throwable th) {
			throw sneakyThrow(th);
		}
	}

	/**
	 * Waits for the reply, checks it for a remote exception, then recycles both parcels without
	 * reading any result.
	 */
	public void transact(int transactionCode, Parcel data) {
		try {
			Parcel obtain = Parcel.obtain();
			try {
				binder.transact(transactionCode, data, obtain, 0);
				obtain.readException();
			} finally {
				data.recycle();
				obtain.recycle();
			}
		} catch (Throwable th) {
			throw sneakyThrow(th);
		}
	}

	public void transactNoReply(int transactionCode, Parcel data) {
		try {
			Parcel obtain = Parcel.obtain();
			try {
				binder.transact(transactionCode, data, obtain, 0);
				obtain.readException();
			} finally {
				data.recycle();
				obtain.recycle();
			}
		} catch (Throwable th) {
			throw sneakyThrow(th);
		}
	}

	// Rethrows any throwable, including checked ones such as RemoteException, without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
