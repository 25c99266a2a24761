/*
 * Parcelable holder for the URL and label of a link shown after a user post finishes.
 */
package jp.co.weltalin.android.emg.view.disaster_map;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * ユーザ投稿の完了後リンクのデータクラス
 */
public class UserReportFinishLink implements Parcelable {

    public String url;
    public String label;

    public UserReportFinishLink(String url, String label) {
        this.url = url;
        this.label = label;
    }

    public UserReportFinishLink() {}

    /**
     * Reads url then label, the order writeToParcel writes them; changing either side alone swaps
     * the two values.
     */
    public static final Creator<UserReportFinishLink> CREATOR = new Creator<UserReportFinishLink>() {
        @Override
        public final UserReportFinishLink createFromParcel(Parcel in) {
            UserReportFinishLink link = new UserReportFinishLink();
            link.url = in.readString();
            link.label = in.readString();
            return link;
        }

        @Override
        public final UserReportFinishLink[] newArray(int size) {
            return new UserReportFinishLink[size];
        }
    };

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(label);
    }
}
