/*
 * Client-side Binder proxy for the event-handler interface: onEvent sends one event as transaction
 * 1, and getVersion reads an int reply from transaction 2.
 */
package haas;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

public final class EventHandlerProxy extends AbstractServiceProxy implements IEventHandler {
	public EventHandlerProxy(IBinder binder) {
		super(binder, "com.google.android.gms.measurement.api.internal.IEventHandlerProxy", 1);
	}

	@Override
	public final void onEvent(long eventTs, Bundle params, String eventName, String packageName) {
		Parcel parcel = obtainRequest();
		// The write order (name, package, bundle, timestamp) must match the order the receiving
		// stub reads them in.
		parcel.writeString(eventName);
		parcel.writeString(packageName);
		ParcelHelper.writeBundle(parcel, params);
		parcel.writeLong(eventTs);
		transactNoReply(1, parcel);
	}

	@Override
	public final int getVersion() {
		Parcel options = obtainRequest();
		Parcel parcel = transactForResult(2, options);
		int result = parcel.readInt();
		// transactForResult hands the reply to the caller, so it is recycled here after the int is
		// read.
		parcel.recycle();

		return result;
	}
}
