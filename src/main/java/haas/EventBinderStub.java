/*
 * Decodes incoming binder transactions for an event handler: code 1 unpacks an event and passes it
 * to the concrete handler, code 2 replies with an identity hash of its listener, and any other
 * code returns false.
 */
package haas;

import android.os.Bundle;
import android.os.Parcel;

public abstract class EventBinderStub extends TransactionBinder implements IEventHandler {
    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply) {
        if (code == 1) {
            String encryptedId = data.readString();
            String elementId = data.readString();
            // The fields are read in the order the sender wrote them: two strings, a Bundle, then
            // a long.
            Bundle params = ParcelHelper.readTyped(data, Bundle.CREATOR);
            long timestamp = data.readLong();
            ParcelHelper.enforceNoDataAvail(data);
            ((OnBackOwner.EventHandlerBinder) this).onEvent(timestamp, params, encryptedId, elementId);
            reply.writeNoException();
            return true;
        }
        if (code == 2) {
            // Both branches cast this to OnBackOwner.EventHandlerBinder, so any other subclass
            // fails with ClassCastException; the same listener object always yields the same hash.
            int seed = System.identityHashCode(((OnBackOwner.EventHandlerBinder) this).listener);
            reply.writeNoException();
            reply.writeInt(seed);
            return true;
        }
        return false;
    }

    public EventBinderStub(String descriptor) {
        super(descriptor);
    }
}
