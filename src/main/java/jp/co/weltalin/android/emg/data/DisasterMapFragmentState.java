/*
 * Describes which panel the disaster map shows (none, user reports or lifelines) as an enum that
 * travels in a Parcel as its int code. Writing stores only the code. Reading maps the code back
 * through the shared lookup table, which the static block fills once the constants exist.
 */
package jp.co.weltalin.android.emg.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

/**
 * 災害マップ上の Fragment の表示状態を表す。
 */
public enum DisasterMapFragmentState implements Parcelable {
    HIDDEN(0),
    USER_REPORT(1),
    LIFELINE(2)
    ;

    /**
     * This map is public and mutable, so a put made anywhere changes what createFromParcel returns
     * for that code.
     */
    public final static CodeLookup lookup = new CodeLookup();
    static {
        lookup.put(0, HIDDEN);
        lookup.put(1, USER_REPORT);
        lookup.put(2, LIFELINE);
    }

    public final int code;

    private DisasterMapFragmentState(int code) {
        this.code = code;
    }

    @Override
    public final int describeContents() {
        // Only an int code is written, so no file descriptors are carried and no flags are set.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel out, int i) {
        out.writeInt(code);
    }

    public static final Creator<DisasterMapFragmentState> CREATOR = new Creator<DisasterMapFragmentState>() {
        @Override
        public DisasterMapFragmentState createFromParcel(Parcel in) {
            int code = in.readInt();
            // An unknown code such as 7 does not throw; it reads back as HIDDEN.
            return lookup.containsKey(code) ? lookup.get(code) : HIDDEN;
        }

        @Override
        public DisasterMapFragmentState[] newArray(int size) {
            return new DisasterMapFragmentState[size];
        }
    };

    /**
     * コード値から状態を引くための対応表。
     */
    public static class CodeLookup extends HashMap<Integer, DisasterMapFragmentState> {
    }
}
