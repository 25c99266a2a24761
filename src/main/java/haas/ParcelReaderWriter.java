/*
 * Reads and writes versioned fields in an Android Parcel, each field framed by a size int followed
 * by an id int. When writing, setOutputField closes the previous field, records the new field's
 * start in positionLookup, and writes a zero size placeholder and the id. closeField later
 * back-patches that size. When reading, readField walks the headers from nextRead until it reaches
 * the wanted id or the end. Value reads and writes go straight to the parcel at its current
 * position, so they must follow the matching field call.
 */
package haas;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import java.lang.reflect.Method;

public final class ParcelReaderWriter extends VersionedParcelBase {
    public final Parcel parcel;
    /**
     * Parcel position where this reader's region begins.
     */
    public final int offset;
    /**
     * Exclusive position where readField stops scanning for headers.
     */
    public final int end;
    /**
     * Position of the next field header to read. It starts at offset and jumps by each field's
     * size.
     */
    public int nextRead;
    /**
     * Indent string that grows by two spaces for each nested sub parcel.
     */
    public final String prefix;
    /**
     * Maps a written field id to the parcel position of its size header, which closeField needs
     * for back-patching.
     */
    public final SparseIntArray positionLookup = new SparseIntArray();
    /**
     * Id of the field being written, -1 while none is open, so closeField does nothing before the
     * first setOutputField.
     */
    public int currentField = -1;
    /**
     * Id from the header read last, -1 before any header is read.
     */
    public int fieldId = -1;

    public ParcelReaderWriter(Parcel parcel) {
        // Covers the parcel from its current position to its data size, with fresh caches.
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new LookupMap(), new LookupMap(), new LookupMap());
    }

    public ParcelReaderWriter(Parcel parcel, int i, int i2, String str, LookupMap<String, Method> t7, LookupMap<String, Method> t72, LookupMap<String, Class> t73) {
        super(t7, t72, t73);
        this.parcel = parcel;
        this.offset = i;
        this.end = i2;
        this.nextRead = i;
        this.prefix = str;
    }

    @Override // haas.VersionedParcelBase
    public final ParcelReaderWriter createSubParcel() {
        Parcel parcel = this.parcel;
        int iDataPosition = parcel.dataPosition();
        int iDataSize = this.nextRead;
        // The sub parcel starts at the current position. If no header has been read yet (nextRead
        // still equals offset), it inherits this end; otherwise it ends at nextRead, the end of
        // the current field. For example, offset 0 and nextRead 40 give a sub parcel ending at 40.
        // The caches are shared, not copied.
        ParcelReaderWriter subParcel = new ParcelReaderWriter(parcel, iDataPosition, iDataSize == this.offset ? this.end : iDataSize, InlineHelpers.appendToString(new StringBuilder(), this.prefix, "  "), this.readCache, this.writeCache, this.parcelizerCache);
        return subParcel;
    }

    @Override // haas.VersionedParcelBase
    public final boolean readBoolean() {
        // Any non-zero int reads as true, matching writeBoolean's 1 or 0.
        return this.parcel.readInt() != 0;
    }

    @Override // haas.VersionedParcelBase
    public final byte[] readByteArray() {
        Parcel parcel = this.parcel;
        int i = parcel.readInt();
        // A negative length means null, which writeByteArray stores as -1.
        if (i < 0) {
            return null;
        }
        byte[] bArr = new byte[i];
        parcel.readByteArray(bArr);
        return bArr;
    }

    @Override // haas.VersionedParcelBase
    public final CharSequence readCharSequence() {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(this.parcel);
    }

    @Override // haas.VersionedParcelBase
    public final boolean readField(int i) {
        while (true) {
            int i2 = this.nextRead;
            int i3 = this.end;
            // Past the region no more headers exist, so it succeeds only if the header read last
            // already has the wanted id.
            if (i2 >= i3) {
                return this.fieldId == i;
            }
            if (this.fieldId == i) {
                return true;
            }
            // Ids are compared as decimal strings, and the scan stops once the last read id sorts
            // after the wanted one. For example, last id 3 and wanted 12 stop here, because "3"
            // sorts after "12".
            if (String.valueOf(this.fieldId).compareTo(String.valueOf(i)) > 0) {
                return false;
            }
            int i4 = this.nextRead;
            Parcel parcel = this.parcel;
            // Reads one header. This leaves the parcel just past the id, at the field's value, and
            // moves nextRead by the size, which counts from the size int, to the next header.
            parcel.setDataPosition(i4);
            int i5 = parcel.readInt();
            this.fieldId = parcel.readInt();
            this.nextRead = i5 + this.nextRead;
        }
    }

    @Override // haas.VersionedParcelBase
    public final int readInt() {
        return this.parcel.readInt();
    }

    @Override // haas.VersionedParcelBase
    public final <T extends Parcelable> T readParcelable() {
        // Unmarshals with this class's class loader.
        return (T) this.parcel.readParcelable(ParcelReaderWriter.class.getClassLoader());
    }

    @Override // haas.VersionedParcelBase
    public final String readString() {
        return this.parcel.readString();
    }

    @Override // haas.VersionedParcelBase
    public final void setOutputField(int i) {
        // Back-patches the open field's size before the next header is written.
        closeField();
        this.currentField = i;
        // Records where the size placeholder goes, then writes 0 for it and the id after it.
        this.positionLookup.put(i, this.parcel.dataPosition());
        writeInt(0);
        writeInt(i);
    }

    @Override // haas.VersionedParcelBase
    public final void writeBoolean(boolean z) {
        this.parcel.writeInt(z ? 1 : 0);
    }

    @Override // haas.VersionedParcelBase
    public final void writeByteArray(byte[] bArr) {
        Parcel parcel = this.parcel;
        if (bArr != null) {
            parcel.writeInt(bArr.length);
            parcel.writeByteArray(bArr);
        } else {
            // -1 marks null, which readByteArray turns back into null.
            parcel.writeInt(-1);
        }
    }

    @Override // haas.VersionedParcelBase
    public final void writeCharSequence(CharSequence charSequence) {
        TextUtils.writeToParcel(charSequence, this.parcel, 0);
    }

    @Override // haas.VersionedParcelBase
    public final void writeInt(int i) {
        this.parcel.writeInt(i);
    }

    @Override // haas.VersionedParcelBase
    public final void writeParcelable(Parcelable parcelable) {
        this.parcel.writeParcelable(parcelable, 0);
    }

    @Override // haas.VersionedParcelBase
    public final void writeString(String str) {
        this.parcel.writeString(str);
    }

    // Writes the size of the field that is currently open into its header.
    public final void closeField() {
        // Does nothing while no field is open. currentField is not reset afterwards.
        int i = this.currentField;
        if (i >= 0) {
            int i2 = this.positionLookup.get(i);
            Parcel parcel = this.parcel;
            int iDataPosition = parcel.dataPosition();
            // Jumps back to the header, writes the distance from it to the current position, then
            // restores the position so writing continues. For example, a header at 100 with the
            // position at 124 writes 24.
            parcel.setDataPosition(i2);
            parcel.writeInt(iDataPosition - i2);
            parcel.setDataPosition(iDataPosition);
        }
    }
}
