/*
 * Binder contract for a Custom Tabs service, identified by the dotted DESCRIPTOR. Proxy2 is the
 * client side and packs warmup, newSession and mayLaunchUrl into Parcels; Stub is the service
 * side, unpacking incoming transactions and handing them to CustomTabsService$a or its enclosing
 * service this$0. Both sides must agree on the codes (2 warmup, 3 newSession, 4 mayLaunchUrl) and
 * on the exact order of every field, with ParcelUtil supplying the shared nullable-Parcelable
 * encoding and booleans sent as ints, 1 or 0. For codes 2 to 12, Stub casts itself to
 * CustomTabsService$a, so those codes work only on that subclass.
 */
package haas;

import android.app.PendingIntent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import androidx.browser.customtabs.CustomTabsService$a;

import java.util.List;

public interface SessionService extends IInterface {
    /**
     * Built by replacing each '$' with '.'; the proxy writes this exact token and the stub checks
     * it.
     */
    public static final String DESCRIPTOR = "android$support$customtabs$ICustomTabsService".replace('$', '.');

    /**
     * Nullable Parcelable encoding shared by both sides: an int 1 followed by the object's own
     * data, or a single 0 for null.
     */
    public static final class ParcelUtil {
        /**
         * Reads the flag first; a 0 returns null without reading further, so the read order must
         * mirror writeParcelable exactly.
         */
        public static Object readParcelable(Parcel parcel, Parcelable.Creator creator) {
            if (parcel.readInt() != 0) {
                return creator.createFromParcel(parcel);
            }
            return null;
        }

        public static <T extends Parcelable> void writeParcelable(Parcel parcel, T parcelable, int flags) {
            if (parcelable != null) {
                parcel.writeInt(1);
                parcelable.writeToParcel(parcel, flags);
                return;
            }
            parcel.writeInt(0);
        }
    }

    /**
     * Service side: asBinder returns the stub itself because the stub is the Binder, and
     * onTransact decodes each incoming call.
     */
    public static abstract class Stub extends Binder implements SessionService {
        public static final int defaultFlags = 0;

        /**
         * Client side over a remote IBinder: each method obtains a data and a reply Parcel, writes
         * the token and its arguments, and transacts with flags 0, so the call waits for a reply.
         * readException then rethrows any exception sent back, and an int result is read, where
         * non-zero means true.
         */
        public static final class Proxy2 implements SessionService {
            /**
             * Must be set before any call, otherwise transact throws NullPointerException.
             */
            public IBinder remote;

            @Override // android.os.IInterface
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final boolean mayLaunchUrl(SessionCallback sessionCallback, Uri uri, Bundle bundle, List<Bundle> list) throws RemoteException {
                boolean result;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(SessionService.DESCRIPTOR);
                    data.writeStrongInterface(sessionCallback);
                    ParcelUtil.writeParcelable(data, uri, 0);
                    ParcelUtil.writeParcelable(data, bundle, 0);
                    // Occupies the slot where the stub's createTypedArrayList reads a count; a
                    // negative count makes it return null.
                    data.writeInt(-1);
                    // Code 4 selects the stub branch that reads callback, uri, bundle and list in
                    // this same order.
                    this.remote.transact(4, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = true;
                    } else {
                        result = false;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final boolean newSession(CallbackBinder callbackBinder) throws RemoteException {
                boolean result;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(SessionService.DESCRIPTOR);
                    data.writeStrongInterface(callbackBinder);
                    // Code 3 reaches the stub branch that calls h with a null session id.
                    this.remote.transact(3, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = true;
                    } else {
                        result = false;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final boolean warmup() throws RemoteException {
                boolean result;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(SessionService.DESCRIPTOR);
                    // The code 2 handler reads and discards this long before it calls this$0.i().
                    data.writeLong(0L);
                    this.remote.transact(2, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = true;
                    } else {
                        result = false;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        @Override // android.os.IInterface
        public final IBinder asBinder() {
            return this;
        }

        /**
         * Each branch reads fields in the order the sender wrote them and writes writeNoException
         * before its result, so the proxy's readException finds the status first; handled codes
         * return true.
         */
        @Override // android.os.Binder
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = SessionService.DESCRIPTOR;
            // Only call codes 1 to 16777215 are token-checked; enforceInterface throws
            // SecurityException if the caller wrote a different descriptor.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface(descriptor);
            }
            // This code lies above the checked range, so the descriptor query is answered with no
            // token check.
            if (code == 1598968902) {
                reply.writeString(descriptor);
                return true;
            }
            switch (code) {
                // Discards the long sent by the proxy, then reports this$0.i() as 1 or 0.
                case 2: {
                    data.readLong();
                    boolean result = ((CustomTabsService$a) this).this$0.i();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case 3: {
                    // asInterface wraps the incoming binder as a SessionCallback, which is passed
                    // to h with no session id.
                    SessionCallback callback = SessionCallback.SessionCallbackStub.asInterface(data.readStrongBinder());
                    boolean result = ((CustomTabsService$a) this).h(callback, null);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case 4: {
                    SessionCallback callback = SessionCallback.SessionCallbackStub.asInterface(data.readStrongBinder());
                    // Java evaluates arguments left to right, so the Parcel is read as callback,
                    // uri, bundle, then list, matching Proxy2.mayLaunchUrl.
                    boolean result = ((CustomTabsService$a) this).e0(callback, (Uri) ParcelUtil.readParcelable(data, Uri.CREATOR), (Bundle) ParcelUtil.readParcelable(data, Bundle.CREATOR), data.createTypedArrayList(Bundle.CREATOR));
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case 5: {
                    // A string and then an optional bundle are consumed; the reply carries
                    // this$0.a()'s Bundle in the nullable encoding with flag 1,
                    // Parcelable.PARCELABLE_WRITE_RETURN_VALUE.
                    data.readString();
                    Bundle bundle = (Bundle) ParcelUtil.readParcelable(data, Bundle.CREATOR);
                    Bundle result = ((CustomTabsService$a) this).this$0.a();
                    reply.writeNoException();
                    ParcelUtil.writeParcelable(reply, result, 1);
                    return true;
                }
                case 6: {
                    SessionCallback callback = SessionCallback.SessionCallbackStub.asInterface(data.readStrongBinder());
                    CustomTabsService$a stub = (CustomTabsService$a) this;
                    // f turns the optional bundle into a PendingIntent session id. In most later
                    // codes at least one of callback or session id must be non-null, or
                    // IllegalStateException is thrown instead of a reply.
                    PendingIntent sessionId = CustomTabsService$a.f((Bundle) ParcelUtil.readParcelable(data, Bundle.CREATOR));
                    if (callback != null || sessionId != null) {
                        boolean result = stub.this$0.g();
                        reply.writeNoException();
                        reply.writeInt(result ? 1 : 0);
                        return true;
                    }
                    throw new IllegalStateException("CustomTabsSessionToken must have either a session id or a callback (or both).");
                }
                case 7: {
                    SessionCallback callback = SessionCallback.SessionCallbackStub.asInterface(data.readStrongBinder());
                    Uri uri = (Uri) ParcelUtil.readParcelable(data, Uri.CREATOR);
                    CustomTabsService$a stub = (CustomTabsService$a) this;
                    // This code reads no bundle, so only the callback can pass the token check.
                    if (callback != null) {
                        new Bundle();
                        boolean result = stub.this$0.f();
                        reply.writeNoException();
                        reply.writeInt(result ? 1 : 0);
                        return true;
                    }
                    throw new IllegalStateException("CustomTabsSessionToken must have either a session id or a callback (or both).");
                }
                case 8: {
                    SessionCallback callback = SessionCallback.SessionCallbackStub.asInterface(data.readStrongBinder());
                    data.readString();
                    CustomTabsService$a stub = (CustomTabsService$a) this;
                    PendingIntent sessionId = CustomTabsService$a.f((Bundle) ParcelUtil.readParcelable(data, Bundle.CREATOR));
                    if (callback != null || sessionId != null) {
                        // Sends this$0.d()'s int as it is, not as a 1 or 0 flag.
                        int result = stub.this$0.d();
                        reply.writeNoException();
                        reply.writeInt(result);
                        return true;
                    }
                    throw new IllegalStateException("CustomTabsSessionToken must have either a session id or a callback (or both).");
                }
                case 9: {
                    SessionCallback callback = SessionCallback.SessionCallbackStub.asInterface(data.readStrongBinder());
                    // An int sits between the callback and the uri, and it must be consumed to
                    // keep later reads aligned.
                    data.readInt();
                    CustomTabsService$a stub = (CustomTabsService$a) this;
                    Uri uri = (Uri) ParcelUtil.readParcelable(data, Uri.CREATOR);
                    PendingIntent sessionId = CustomTabsService$a.f((Bundle) ParcelUtil.readParcelable(data, Bundle.CREATOR));
                    if (callback != null || sessionId != null) {
                        boolean result = stub.this$0.h();
                        reply.writeNoException();
                        reply.writeInt(result ? 1 : 0);
                        return true;
                    }
                    throw new IllegalStateException("CustomTabsSessionToken must have either a session id or a callback (or both).");
                }
                case 10: {
                    SessionCallback callback = SessionCallback.SessionCallbackStub.asInterface(data.readStrongBinder());
                    // Like code 3, but h receives the session id derived from the bundle, and no
                    // token check is made in this branch.
                    boolean result = ((CustomTabsService$a) this).h(callback, CustomTabsService$a.f((Bundle) ParcelUtil.readParcelable(data, Bundle.CREATOR)));
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case 11: {
                    SessionCallback callback = SessionCallback.SessionCallbackStub.asInterface(data.readStrongBinder());
                    Uri uri = (Uri) ParcelUtil.readParcelable(data, Uri.CREATOR);
                    Bundle bundle = (Bundle) ParcelUtil.readParcelable(data, Bundle.CREATOR);
                    CustomTabsService$a stub = (CustomTabsService$a) this;
                    // The bundle is read once and used both for the session id and for the
                    // target_origin lookup.
                    PendingIntent sessionId = CustomTabsService$a.f(bundle);
                    if (callback != null || sessionId != null) {
                        if (bundle != null) {
                            // API 33 and later use the typed lookup; older levels use the untyped
                            // getParcelable with a cast.
                            if (Build.VERSION.SDK_INT >= 33) {
                                Uri targetOrigin = BundleHelper.getParcelable(bundle, "target_origin", Uri.class);
                            } else {
                                Uri targetOrigin = (Uri) bundle.getParcelable("target_origin");
                            }
                        }
                        boolean result = stub.this$0.f();
                        reply.writeNoException();
                        reply.writeInt(result ? 1 : 0);
                        return true;
                    }
                    throw new IllegalStateException("CustomTabsSessionToken must have either a session id or a callback (or both).");
                }
                case 12: {
                    SessionCallback callback = SessionCallback.SessionCallbackStub.asInterface(data.readStrongBinder());
                    Uri uri = (Uri) ParcelUtil.readParcelable(data, Uri.CREATOR);
                    // In this layout an int sits between the uri and the bundle.
                    data.readInt();
                    Bundle bundle = (Bundle) ParcelUtil.readParcelable(data, Bundle.CREATOR);
                    CustomTabsService$a stub = (CustomTabsService$a) this;
                    PendingIntent sessionId = CustomTabsService$a.f(bundle);
                    if (callback != null || sessionId != null) {
                        boolean result = stub.this$0.e();
                        reply.writeNoException();
                        reply.writeInt(result ? 1 : 0);
                        return true;
                    }
                    throw new IllegalStateException("CustomTabsSessionToken must have either a session id or a callback (or both).");
                }
                case 13: {
                    SessionCallback callback = SessionCallback.SessionCallbackStub.asInterface(data.readStrongBinder());
                    PendingIntent sessionId = CustomTabsService$a.f((Bundle) ParcelUtil.readParcelable(data, Bundle.CREATOR));
                    if (callback != null || sessionId != null) {
                        // Once the token check passes, the reply for this code is always 0, read
                        // by a proxy as false.
                        reply.writeNoException();
                        reply.writeInt(0);
                        return true;
                    }
                    throw new IllegalStateException("CustomTabsSessionToken must have either a session id or a callback (or both).");
                }
                case 14: {
                    SessionCallback callback = SessionCallback.SessionCallbackStub.asInterface(data.readStrongBinder());
                    // A second binder follows the callback; it is cast to CustomTabsHelper2 only
                    // when queryLocalInterface returns a local object of that type.
                    IBinder binder = data.readStrongBinder();
                    Bundle bundle = (Bundle) ParcelUtil.readParcelable(data, Bundle.CREATOR);
                    if (binder != null) {
                        IInterface queryLocalInterface = binder.queryLocalInterface(CustomTabsHelper2.DESCRIPTOR);
                        if (queryLocalInterface != null && (queryLocalInterface instanceof CustomTabsHelper2)) {
                            CustomTabsHelper2 helper = (CustomTabsHelper2) queryLocalInterface;
                        }
                    }
                    PendingIntent sessionId = CustomTabsService$a.f(bundle);
                    if (callback != null || sessionId != null) {
                        reply.writeNoException();
                        reply.writeInt(0);
                        return true;
                    }
                    throw new IllegalStateException("CustomTabsSessionToken must have either a session id or a callback (or both).");
                }
                default:
                    // Code 1 and codes above 14 go to Binder.onTransact, which handles the system
                    // codes it knows and returns false for the rest.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }

    /**
     * Client calls that Proxy2 implements; each throws RemoteException when the binder transaction
     * fails.
     */
    boolean mayLaunchUrl(SessionCallback sessionCallback, Uri uri, Bundle bundle, List<Bundle> list) throws RemoteException;

    boolean newSession(CallbackBinder callbackBinder) throws RemoteException;

    boolean warmup() throws RemoteException;
}
