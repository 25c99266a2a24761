package haas;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.fido2.api.common.AuthenticatorAssertionResponse;

public final class AuthenticatorAssertionResponseCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new AuthenticatorAssertionResponse[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int outerPosition = ParcelReader.readHeader(parcel);
        byte[] firstArray = null;
        byte[] secondArray = null;
        byte[] thirdArray = null;
        byte[] fourthArray = null;
        byte[] fifthArray = null;
        while (parcel.dataPosition() < outerPosition) {
            int innerPosition = parcel.readInt();
            switch ((char) innerPosition) {
                case '\u0002':
                    firstArray = ParcelReader.readByteArray(innerPosition, parcel);
                    break;
                case '\u0003':
                    secondArray = ParcelReader.readByteArray(innerPosition, parcel);
                    break;
                case '\u0004':
                    thirdArray = ParcelReader.readByteArray(innerPosition, parcel);
                    break;
                case '\u0005':
                    fourthArray = ParcelReader.readByteArray(innerPosition, parcel);
                    break;
                case '\u0006':
                    fifthArray = ParcelReader.readByteArray(innerPosition, parcel);
                    break;
                default:
                    ParcelReader.skipField(innerPosition, parcel);
                    break;
            }
        }
        ParcelReader.finishHeader(outerPosition, parcel);
        return new AuthenticatorAssertionResponse(firstArray, secondArray, thirdArray, fourthArray, fifthArray);
    }
}
