/*
 * Rebuilds a ModuleInstallResponse from a field-tagged parcel. Each field starts with an int
 * header: field 1 holds an int code, field 2 a boolean, and any other field is skipped.
 */
package haas;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.moduleinstall.ModuleInstallResponse;

public final class ModuleInstallResponseCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateObjectHeader(parcel);
        // Fields absent from the parcel default to code 0 and false.
        int code = 0;
        boolean flag = false;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The cast keeps the low 16 bits of the header, which hold the field id.
            char fieldId = (char) header;
            if (fieldId == 1) {
                code = ParcelReader.readInt(header, parcel);
            } else if (fieldId != 2) {
                ParcelReader.skipUnknownField(header, parcel);
            } else {
                flag = ParcelReader.readBoolean(header, parcel);
            }
        }
        ParcelReader.ensureAtEnd(end, parcel);
        return new ModuleInstallResponse(code, flag);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new ModuleInstallResponse[i];
    }
}
