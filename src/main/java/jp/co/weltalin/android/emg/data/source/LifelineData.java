/*
 * An immutable Parcelable lifeline type that is passed between components together with its list
 * of LifelineStatus entries. The write path and the read path must keep the same field order. The
 * statuses list goes out through writeTypedList and comes back through createTypedArrayList with
 * LifelineStatus.CREATOR, so every entry has to be a LifelineStatus for the round trip to work.
 */
package jp.co.weltalin.android.emg.data.source;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * ライフラインの種別一つ（電気、水道など）を表すデータ。
 * One lifeline type of a report category: its id and type key, the label shown for it, the icon
 * shown while no status is known, and the statuses (levels) that a report can give it.
 */
public class LifelineData implements Parcelable {
    public final String id;
    public final String type;
    public final String label;
    public final String defaultIconUrl;
    /** LifelineStatus entries, in the order the API lists the levels. */
    public final ArrayList statuses;

    public LifelineData(String id, String type, String label, String defaultIconUrl, ArrayList statuses) {
        this.id = id;
        this.type = type;
        this.label = label;
        this.defaultIconUrl = defaultIconUrl;
        this.statuses = statuses;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void writeToParcel(Parcel out, int i) {
        out.writeString(id);
        out.writeString(type);
        out.writeString(label);
        out.writeString(defaultIconUrl);
        // writeTypedList writes a count and then each element through that element's own
        // writeToParcel. A null list is written as a count of -1, and createTypedArrayList reads
        // it back as null. A null element comes back as null too.
        out.writeTypedList(statuses);
    }

    /**
     * Fields are read in the order written: id, type, label, defaultIconUrl, statuses.
     */
    public LifelineData(Parcel in) {
        this.id = in.readString();
        this.type = in.readString();
        this.label = in.readString();
        this.defaultIconUrl = in.readString();
        // A new ArrayList is built from the parcel, so the rebuilt object holds its own list, not
        // the sender's.
        this.statuses = in.createTypedArrayList(LifelineStatus.CREATOR);
    }

    public static final Creator<LifelineData> CREATOR = new Creator<LifelineData>() {
        @Override
        public LifelineData createFromParcel(Parcel in) {
            return new LifelineData(in);
        }

        @Override
        public LifelineData[] newArray(int size) {
            return new LifelineData[size];
        }
    };
}
