/*
 * Carries one alert event between Android components as a Parcelable: a flat set of public fields,
 * most defaulting to empty strings or zero, plus two locations. writeToParcel and the private
 * Parcel constructor form a pair that must visit the same fields in the same order with matching
 * types. CREATOR is the entry point Android uses to rebuild an instance on the receiving side.
 */
package jp.co.weltalin.android.emg.model;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 防災速報イベント情報。
 */
public class EventInfo extends ArrayList<Parcelable> implements Parcelable {
    /** 名前。 */
    public String name = "";

    /** 開始日時。 */
    public long startDate = 0;

    /** イベント ID。 */
    public int eventId;

    /** イベント種別。 */
    public String type = "";

    /** イベント重要度。 */
    public int grade = 0;

    /** イベントのタイトル。 */
    public String title = "";

    /** 最終更新日時。 */
    public long updateDate = 0;

    /** 防災速報詳細画面の URL。 */
    public String detailUrl = "";

    /** 画像 URL。 */
    public String imageUrl = "";

    /** Retina 対応の画像 URL。 */
    public String imageUrl2x = "";

    /** リスト画像 URL。 */
    public String listImageUrl = "";

    /** Retina 対応のリスト画像 URL。 */
    public String listImageUrl2x = "";

    /** イベント説明。 */
    public String description;

    /** 地点名。 */
    public String locationName = "";

    /** 地域名。 */
    public String areaName = "";

    /** 地域コード。 */
    public String areaCode = "";

    /** 日時表示。 */
    public String timeText = "";

    /** イベント種別の表示優先順位。 */
    public int priority = 0;

    /** イベントの提供元。 */
    public String source = "";

    /** 表示対象フラグ。 */
    public boolean visible = true;

    /** 順位。 */
    public int rank = 0;

    /** 範囲半径。 */
    public int radius = 0;

    /** 範囲。 */
    public int range = 0;

    /** 範囲座標。 */
    public String coordinates = "[]";

    /** 発表日時。 */
    public String pubDate = "";

    /** 起算日。 */
    public String startText = "";

    /** サマリー。 */
    public String summary = "";

    /** 地域。 */
    public String regionName = "";

    /** メッセージテキスト。 */
    public String messageText = "";

    /**
     * Starts as a Location with no coordinates set rather than null; the parcel constructor
     * replaces it with the copy that was written.
     */
    public Location eventLocation = new Location("");

    public Location userLocation = new Location("");

    /** Fields of an event list entry (Event of the area event list; table YEmgEvent). */
    public String area = "";
    public long created;
    public String level = "";
    /** 1 when the user marked the event. */
    public int marked;
    public String mobileUrl = "";
    public long occurred;
    public String shortUrl = "";
    public String text = "";
    public String tweetText = "";
    public String url = "";
    /** Comma-separated area codes of the event. */
    public String jis = "";
    public int levelValue;
    /** 1 for a nationwide event. */
    public int national;
    public int dangerGrade;

    /**
     * Leaves every field at its declared default; description has none and so starts null.
     */
    public EventInfo() {
    }

    public final int describeContents() {
        // No special contents such as file descriptors.
        return 0;
    }

    /**
     * The write order here is the wire format: each read in the Parcel constructor must come at
     * the same position with the same type, or every later field is read shifted and garbled. A
     * new field needs a write and a read at the same position.
     */
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeLong(startDate);
        dest.writeInt(eventId);
        dest.writeString(type);
        dest.writeInt(grade);
        dest.writeString(title);
        dest.writeLong(updateDate);
        dest.writeString(detailUrl);
        dest.writeString(imageUrl);
        dest.writeString(imageUrl2x);
        dest.writeString(listImageUrl);
        dest.writeString(listImageUrl2x);
        // description may be null, which writeString accepts and readString returns as null again.
        dest.writeString(description);
        dest.writeString(locationName);
        dest.writeString(areaName);
        dest.writeString(areaCode);
        dest.writeString(timeText);
        dest.writeInt(priority);
        dest.writeString(source);
        // The boolean goes out as one byte, 1 or 0; the reader maps any nonzero byte back to true.
        dest.writeByte((byte) (visible ? 1 : 0));
        dest.writeInt(rank);
        dest.writeInt(radius);
        dest.writeInt(range);
        dest.writeString(coordinates);
        dest.writeString(pubDate);
        dest.writeString(startText);
        dest.writeString(summary);
        dest.writeString(regionName);
        dest.writeString(messageText);
        // writeParcelable records the Location's class name before its contents.
        dest.writeParcelable(eventLocation, 0);
        dest.writeParcelable(userLocation, 0);
        dest.writeString(area);
        dest.writeLong(created);
        dest.writeString(level);
        dest.writeInt(marked);
        dest.writeString(mobileUrl);
        dest.writeLong(occurred);
        dest.writeString(shortUrl);
        dest.writeString(text);
        dest.writeString(tweetText);
        dest.writeString(url);
        dest.writeString(jis);
        dest.writeInt(levelValue);
        dest.writeInt(national);
        dest.writeInt(dangerGrade);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; being private, it is reached
     * from a parcel only through CREATOR.
     */
    private EventInfo(Parcel in) {
        super();
        name = in.readString();
        startDate = in.readLong();
        eventId = in.readInt();
        type = in.readString();
        grade = in.readInt();
        title = in.readString();
        updateDate = in.readLong();
        detailUrl = in.readString();
        imageUrl = in.readString();
        imageUrl2x = in.readString();
        listImageUrl = in.readString();
        listImageUrl2x = in.readString();
        description = in.readString();
        locationName = in.readString();
        areaName = in.readString();
        areaCode = in.readString();
        timeText = in.readString();
        priority = in.readInt();
        source = in.readString();
        visible = in.readByte() != 0;
        rank = in.readInt();
        radius = in.readInt();
        range = in.readInt();
        coordinates = in.readString();
        pubDate = in.readString();
        startText = in.readString();
        summary = in.readString();
        regionName = in.readString();
        messageText = in.readString();
        // Location's class loader resolves the class name that writeParcelable stored.
        eventLocation = in.readParcelable(Location.class.getClassLoader());
        userLocation = in.readParcelable(Location.class.getClassLoader());
        area = in.readString();
        created = in.readLong();
        level = in.readString();
        marked = in.readInt();
        mobileUrl = in.readString();
        occurred = in.readLong();
        shortUrl = in.readString();
        text = in.readString();
        tweetText = in.readString();
        url = in.readString();
        jis = in.readString();
        levelValue = in.readInt();
        national = in.readInt();
        dangerGrade = in.readInt();
    }

    /**
     * Android looks up this public static CREATOR field by name to rebuild EventInfo objects from
     * a parcel.
     */
    public static final Creator<EventInfo> CREATOR = new Creator<EventInfo>() {
        public EventInfo createFromParcel(Parcel in) {
            return new EventInfo(in);
        }

        // Allocates a typed array of the requested size with every slot null, for callers that
        // unparcel arrays of events.
        public EventInfo[] newArray(int size) {
            return new EventInfo[size];
        }
    };
}
