/*
 * An immutable situation type that travels through Bundles and Intents as a Parcelable.
 * writeToParcel and the Parcel constructor must keep the same field order, and the platform
 * rebuilds instances through CREATOR.
 */
package jp.co.weltalin.android.emg.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * ユーザー投稿の状況種別（冠水、停電など）を表すデータ。
 * One situation a user report can give: its id, the name shown on the filter row and its icon.
 */
public class UserReportSituationType implements Parcelable {
    public final int id;
    public final String name;
    public final String iconUrl;

    public UserReportSituationType(int id, String name, String iconUrl) {
        this.id = id;
        this.name = name;
        this.iconUrl = iconUrl;
    }

    @Override
    public final int describeContents() {
        // No field holds a file descriptor, so no content flags are reported.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel out, int i) {
        // A new field must be written here and read at the same position in the Parcel
        // constructor. Otherwise every later field is read from the wrong bytes.
        out.writeInt(id);
        out.writeString(name);
        out.writeString(iconUrl);
    }

    /**
     * Fields are read in the order written: id, name, iconUrl.
     */
    public UserReportSituationType(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.iconUrl = in.readString();
    }

    public static final Creator<UserReportSituationType> CREATOR = new Creator<UserReportSituationType>() {
        @Override
        public UserReportSituationType createFromParcel(Parcel in) {
            return new UserReportSituationType(in);
        }

        @Override
        public UserReportSituationType[] newArray(int size) {
            // Only allocates an array of nulls; the platform fills the slots as it reads each
            // entry.
            return new UserReportSituationType[size];
        }
    };
}
