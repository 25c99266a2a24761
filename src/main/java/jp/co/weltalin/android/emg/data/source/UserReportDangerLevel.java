/*
 * Holds one danger level of a user report: its level number, name, description, color string and
 * icon URL. The values travel in a Parcel in declaration order. The constructor that takes plain
 * values accepts nulls, but the Parcel constructor rejects a null name or description.
 */
package jp.co.weltalin.android.emg.data.source;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class UserReportDangerLevel implements Parcelable {
    public final int level;
    public final String name;
    public final String description;
    /**
     * Kept as the raw string; LifelineStatus is where a danger level's color becomes an int.
     */
    public final String color;
    public final String iconUrl;

    public UserReportDangerLevel(int level, String name, String description, String color, String iconUrl) {
        this.level = level;
        this.name = name;
        this.description = description;
        this.color = color;
        this.iconUrl = iconUrl;
    }

    @Override
    public final int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel out, int i) {
        out.writeInt(level);
        out.writeString(name);
        out.writeString(description);
        out.writeString(color);
        out.writeString(iconUrl);
    }

    /**
     * Reads in the same order writeToParcel writes. A null name or description throws
     * NullPointerException on read, while color and iconUrl may come back null.
     */
    public UserReportDangerLevel(Parcel in) {
        this.level = in.readInt();
        this.name = Objects.requireNonNull(in.readString());
        this.description = Objects.requireNonNull(in.readString());
        this.color = in.readString();
        this.iconUrl = in.readString();
    }

    public static final Parcelable.Creator<UserReportDangerLevel> CREATOR = new Parcelable.Creator<UserReportDangerLevel>() {
        @Override
        public UserReportDangerLevel createFromParcel(Parcel in) {
            return new UserReportDangerLevel(in);
        }

        @Override
        public UserReportDangerLevel[] newArray(int size) {
            return new UserReportDangerLevel[size];
        }
    };

}
