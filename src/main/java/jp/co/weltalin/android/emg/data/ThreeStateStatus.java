/*
 * Represents a view button's status (not selectable, off or on) as an enum that travels in a
 * Parcel as its int code. Reading maps the code back through the static lookup table, which is
 * filled when the class initialises.
 */
package jp.co.weltalin.android.emg.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

/**
 * View 上のボタンが選択中、未選択、選択不能のいずれのステータスかを表す。
 */
public enum ThreeStateStatus implements Parcelable {
    NONE(0),
    OFF(1),
    ON(2);

    /**
     * The table is public and mutable, so entries added elsewhere change what codes decode to.
     */
    public final static CodeLookup lookup = new CodeLookup();
    static {
        lookup.put(0, NONE);
        lookup.put(1, OFF);
        lookup.put(2, ON);
    }

    public final int code;

    private ThreeStateStatus(int code) {
        this.code = code;
    }

    @Override
    public final int describeContents() {
        // No special content such as file descriptors is written.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel out, int i) {
        out.writeInt(code);
    }

    public static final Creator<ThreeStateStatus> CREATOR = new Creator<ThreeStateStatus>() {
        @Override
        public ThreeStateStatus createFromParcel(Parcel in) {
            int code = in.readInt();
            // Unrecognised codes, for example -1, fall back to NONE instead of throwing.
            return lookup.containsKey(code) ? lookup.get(code) : NONE;
        }

        @Override
        public ThreeStateStatus[] newArray(int size) {
            return new ThreeStateStatus[size];
        }
    };

    /**
     * コード値からステータスを引くための対応表。
     */
    public static class CodeLookup extends HashMap<Integer, ThreeStateStatus> {
    }
}
