/*
 * Turns a danger level from the user report response into a lifeline status with a level, a name,
 * an icon URL and the color parsed to an ARGB int. It travels in a Parcel as int, string, int,
 * string in that order.
 */
package jp.co.weltalin.android.emg.data.source;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import haas.CommonUtils2;
import haas.UserReportResponse;

/**
 * ライフラインステータスを表すデータ。
 */
public class LifelineStatus implements Parcelable {
    public final int level;
    public final String name;
    public final int color;
    public final String iconUrl;

    // 色指定が空なら -1 を返す
    private static int parseColor(String color) {
        if (android.text.TextUtils.isEmpty(color)) {
            return -1;
        } else {
            // Color.parseColor accepts forms such as "#RRGGBB". For example, "#FF0000" gives
            // 0xFFFF0000, and an unrecognised string throws IllegalArgumentException. The -1
            // returned for empty input is the same int as opaque white, 0xFFFFFFFF.
            return Color.parseColor(color);
        }
    }

    public LifelineStatus(UserReportResponse.DangerLevel in) {
        this.level = in.getLevel();
        this.name = in.getName();
        this.iconUrl = in.getIconUrl();
        this.color = parseColor(in.getColor());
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
        out.writeInt(color);
        out.writeString(iconUrl);
    }

    /**
     * Reads level, name, color and iconUrl in the exact order writeToParcel writes them.
     */
    public LifelineStatus(Parcel in) {
        this.level = in.readInt();
        this.name = in.readString();
        this.color = in.readInt();
        this.iconUrl = in.readString();
    }

    public static final Creator<LifelineStatus> CREATOR = new Creator<LifelineStatus>() {
        @Override
        public LifelineStatus createFromParcel(Parcel in) {
            return new LifelineStatus(in);
        }

        @Override
        public LifelineStatus[] newArray(int size) {
            return new LifelineStatus[size];
        }
    };
}
