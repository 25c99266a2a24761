/*
 * Binder client stub for a FIDO2 service. Each call writes the interface descriptor and the
 * callback binder into a fresh Parcel, and for registration and sign-in also the options. It then
 * passes the Parcel to transact with its own code: 1 for registration, 2 for sign-in and 3 for
 * cancel.
 */
package haas;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialCreationOptions;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialRequestOptions;

public final class Fido2ServiceProxy extends AbstractServiceProxy implements IFido2Service {
    public Fido2ServiceProxy(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }

    @Override
    public final void requestRegistration(RegistrationCallback callback, PublicKeyCredentialCreationOptions publicKeyCredentialCreationOptions) {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(this.descriptor);
        obtain.writeStrongBinder(callback);
        // The 1 marks a non-null parcelable ahead of its fields, the form AIDL-generated readers
        // expect, so the receiving side must read fields in this same order.
        obtain.writeInt(1);
        publicKeyCredentialCreationOptions.writeToParcel(obtain, 0);
        transact(1, obtain);
    }

    @Override
    public final void requestSignIn(ResultAdapter resultAdapter, PublicKeyCredentialRequestOptions publicKeyCredentialRequestOptions) {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(this.descriptor);
        obtain.writeStrongBinder(resultAdapter);
        obtain.writeInt(1);
        publicKeyCredentialRequestOptions.writeToParcel(obtain, 0);
        transact(2, obtain);
    }

    @Override
    public final void cancelRequest(CancelCallback callback) {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(this.descriptor);
        obtain.writeStrongBinder(callback);
        transact(3, obtain);
    }
}
