package haas;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;

public final class GoogleSignInAccountCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);

        String stringField2 = null;
        String stringField3 = null;
        String stringField4 = null;
        String stringField5 = null;
        Uri uri = null;
        String stringField7 = null;
        String stringField9 = null;
        ArrayList scopes = null;
        String stringField11 = null;
        String stringField12 = null;
        long longField8 = 0L;
        int intField1 = 0;

        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();

            switch((char)header) {
                case '\u0001': {
                    intField1 = ParcelReader.readInt(header, parcel);
                    break;
                }
                case '\u0002': {
                    stringField2 = ParcelReader.readString(header, parcel);
                    break;
                }
                case '\u0003': {
                    stringField3 = ParcelReader.readString(header, parcel);
                    break;
                }
                case '\u0004': {
                    stringField4 = ParcelReader.readString(header, parcel);
                    break;
                }
                case '\u0005': {
                    stringField5 = ParcelReader.readString(header, parcel);
                    break;
                }
                case '\u0006': {
                    uri = ParcelReader.readParcelable(parcel, header, Uri.CREATOR);
                    break;
                }
                case '\u0007': {
                    stringField7 = ParcelReader.readString(header, parcel);
                    break;
                }
                case '\b': {
                    longField8 = ParcelReader.readLong(header, parcel);
                    break;
                }
                case '\t': {
                    stringField9 = ParcelReader.readString(header, parcel);
                    break;
                }
                case '\n': {
                    scopes = ParcelReader.readTypedList(parcel, header, Scope.CREATOR);
                    break;
                }
                case '\u000b': {
                    stringField11 = ParcelReader.readString(header, parcel);
                    break;
                }
                case '\f': {
                    stringField12 = ParcelReader.readString(header, parcel);
                    break;
                }
                default: {
                    ParcelReader.skipUnknown(header, parcel);
                    break;
                }
            }
        }

        ParcelReader.finishRead(end, parcel);
        return new GoogleSignInAccount(intField1, stringField2, stringField3, stringField4, stringField5, uri, stringField7, longField8, stringField9, scopes, stringField11, stringField12);
    }

    @Override
    public final Object[] newArray(int size) {
        return new GoogleSignInAccount[size];
    }
}
