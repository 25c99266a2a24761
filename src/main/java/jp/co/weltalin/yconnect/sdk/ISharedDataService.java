/*
 * Defines a Binder IPC contract with three calls for reading, writing and clearing a SharedData
 * parcel, plus the Stub and Proxy classes that carry those calls. A client wraps a service's
 * IBinder with Stub.asInterface, which returns the local object when the service is in the same
 * process and a Proxy otherwise. Each Proxy method writes the interface token and its arguments
 * into a Parcel, calls transact with a transaction code and reads the reply. On the receiving
 * side, Stub.onTransact checks the token, dispatches on the same code to the abstract methods a
 * subclass implements, and writes the result back. Both sides must agree on the codes and on the
 * 1/0 presence flag written before each SharedData.
 */
package jp.co.weltalin.yconnect.sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * SharedDataService（アプリ間で共有するデータを管理するservice）のインターフェース
 */
public interface ISharedDataService extends IInterface {
    /**
     * ISharedDataService のスタブを実装します
     */
    abstract class Stub extends Binder implements ISharedDataService {
        /**
         * Interface token that each Proxy call writes and onTransact checks; an
         * INTERFACE_TRANSACTION call gets this string back in the reply.
         */
        private static final String DESCRIPTOR = "jp.co.weltalin.yconnect.sdk.ISharedDataService";

        /**
         * コンストラクタ
         */
        public Stub(){
            // Registers this object under the descriptor, so queryLocalInterface in asInterface
            // finds it for callers in the same process.
            attachInterface(this, "jp.co.weltalin.yconnect.sdk.ISharedDataService");
        }

        /**
         * このインターフェースにキャストします
         */
        public static ISharedDataService asInterface(IBinder binder) {
            // A null binder yields null instead of a Proxy wrapping nothing.
            if (binder == null) return null;

            // Same-process callers get the Stub itself, so their calls run directly without
            // parceling; any other binder is wrapped in a Proxy that marshals each call.
            IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
            return (iin instanceof ISharedDataService) ? (ISharedDataService)iin : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            SharedData _arg0;

            // Only user call codes carry an interface token, so system codes such as
            // INTERFACE_TRANSACTION skip the check; a mismatched token makes enforceInterface
            // throw.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;

                case TRANSACTION_getSharedData:
                    // writeNoException is written before the value because Proxy.getSharedData
                    // calls readException before it reads the presence flag.
                    SharedData _result = this.getSharedData();
                    reply.writeNoException();
                    // Presence flag layout: 1 followed by the parcel for a value, or 0 alone for
                    // null; Proxy.getSharedData reads the same layout.
                    if ((_result!=null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    }
                    else {
                        reply.writeInt(0);
                    }
                    return true;

                case TRANSACTION_setSharedData:
                    // Reads the flag written by Proxy.setSharedData; 0 means the argument was
                    // null.
                    if ((0!=data.readInt())) {
                        _arg0 = SharedData.CREATOR.createFromParcel(data);
                    }
                    else {
                        _arg0 = null;
                    }
                    this.setSharedData(_arg0);
                    reply.writeNoException();
                    return true;

                case TRANSACTION_clearSharedData:
                    this.clearSharedData();
                    reply.writeNoException();
                    return true;
            }
            // Unknown codes fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }


        /**
         * Client side used when the service lives in another process; it holds the remote binder
         * and turns each method into a single transact call.
         */
        public static final class Proxy implements ISharedDataService {
            public IBinder remote;

            Proxy(IBinder iBinder) { this.remote = iBinder; }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void setSharedData(SharedData sharedData) throws RemoteException {
                // Both parcels come from the pool and are recycled in finally, so they are
                // returned even when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Presence flag for onTransact; this method always writes 1 and then the
                    // object.
                    _data.writeInt(1);
                    sharedData.writeToParcel(_data, 0);
                    this.remote.transact(ISharedDataService.Stub.TRANSACTION_setSharedData, _data, _reply, 0);
                    // Rethrows an exception the remote side wrote into the reply; on success it
                    // consumes the no-exception marker.
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void clearSharedData() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.remote.transact(ISharedDataService.Stub.TRANSACTION_clearSharedData, _data, _reply, 0);
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public SharedData getSharedData() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                SharedData _result;

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.remote.transact(ISharedDataService.Stub.TRANSACTION_getSharedData, _data, _reply, 0);
                    _reply.readException();
                    // Mirrors the flag written in onTransact: 0 means the service returned null,
                    // for example when it refuses the caller.
                    if ((0!=_reply.readInt())) {
                        _result = SharedData.CREATOR.createFromParcel(_reply);
                    }
                    else {
                        _result = null;
                    }
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }

        /**
         * Codes start at FIRST_CALL_TRANSACTION and must match between Stub and Proxy; changing an
         * offset breaks any peer that still uses the previous value.
         */
        static final int TRANSACTION_getSharedData = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_setSharedData = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_clearSharedData = (IBinder.FIRST_CALL_TRANSACTION + 2);
    }

    /**
     * SharedDataオブジェクトを保存します
     */
    void setSharedData(SharedData sharedData) throws RemoteException;

    /**
     * 保存されている共有データをクリアします
     */
    void clearSharedData() throws RemoteException;

    /**
     * SharedDataオブジェクトを取得します
     */
    SharedData getSharedData() throws RemoteException;
}
