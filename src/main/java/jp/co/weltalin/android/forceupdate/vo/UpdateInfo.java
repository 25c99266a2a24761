/*
 * Holds one update notice parsed from a JSON object and tagged with an area type, and decides
 * through isDisplayable whether it applies to given OS and app versions and a time. The JSON
 * constructor reads its fields through InfoDialog and turns each button entry into a Button. The
 * Parcel constructor and writeToParcel let instances be passed as a Parcelable, and both must keep
 * one field order: id, displayCondition, title, message, buttons, then the area type's int value.
 */
package jp.co.weltalin.android.forceupdate.vo;

import android.os.Parcel;
import android.os.Parcelable;

import haas.AreaType;
import haas.ButtonData;
import haas.ErrorInfo;
import haas.InfoDialog;
import haas.VersionInfo;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateInfo implements Parcelable {
    public final String id;
    public final AreaType areaType;
    public final DisplayCondition displayCondition;
    public final String title;
    public final String message;
    /**
     * After JSON parsing this holds one default button if the source list was empty. It stays
     * empty if every source entry was null, because null entries are skipped with no fallback.
     */
    public final ArrayList<Button> buttons;

    public UpdateInfo(JSONObject json, AreaType areaType) throws ErrorInfo {
        try {
            this.areaType = areaType;

            InfoDialog info = new InfoDialog(json);

            final ArrayList<ButtonData> buttonList = (ArrayList<ButtonData>) info.buttons;
            this.id = (String) info.messageId;
            this.displayCondition = DisplayCondition.fromJson((JSONObject) info.displayCondition);
            this.title = (String) info.title;
            this.message = (String) info.message;
            this.buttons = new ArrayList<>();

            if (buttonList.isEmpty()) {
                // 閉じるだけを表示する
                this.buttons.add(new Button("閉じる", null, "dismiss"));
            } else {
                for (ButtonData b : buttonList) {
                    Button button = null;
                    // Null entries are dropped. A ClassCastException while building a Button is
                    // rethrown as ErrorInfo with the entry's string form, which ends the whole
                    // construction.
                    if (b != null) {
                        try {
                            button = new Button(b.title, b.link, b.action);
                        } catch(ClassCastException e) {
                            throw ErrorInfo.create("button", b.toString(), e);
                        }
                    }
                    if (button != null) {
                        buttons.add(button);
                    }
                }
            }
        } catch (JSONException e) {
            throw ErrorInfo.create("オブジェクト", json.toString(), e);
        }
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one side without
     * the other misreads every later field.
     */
    public UpdateInfo(Parcel in) {
        id = in.readString();
        displayCondition = in.readParcelable(DisplayCondition.class.getClassLoader());
        title = in.readString();
        message = in.readString();
        buttons = new ArrayList<>();
        in.readList(this.buttons, Button.class.getClassLoader());
        // The area type travels as its int value and is matched against each constant's value
        // field. An int that matches no constant leaves t null, so the field becomes UNKNOWN.
        int temp = in.readInt();
        AreaType t = null;
        AreaType[] values = AreaType.values();
        for (AreaType v : values) {
            if (v.value == temp) {
                t = v;
                break;
            }
        }
        areaType = t == null ? AreaType.UNKNOWN : t;// 初期値設定
    }

    /**
     * Returns true unless a present condition rules the notice out, so a null displayCondition, or
     * one whose os, app and period are all null, always yields true. Every bound is inclusive, and
     * a null bound or list is not checked.
     */
    public final boolean isDisplayable(VersionInfo versionInfo, long unixTime) {
        if (displayCondition != null) {
            if (displayCondition.os != null) {
                Os os = displayCondition.os;
                int point = versionInfo.osVersion;
                // Example: minVersion 26 and maxVersion 30 accept osVersion 26 through 30, while
                // 25 fails here and 31 fails on the next check. A non-null versions list must also
                // contain the value, so a range and a list can both apply.
                if (os.minVersion != null && point < os.minVersion) {
                    return false;
                }
                if (os.maxVersion != null && point > os.maxVersion) {
                    return false;
                }
                if (os.versions != null && !os.versions.contains(point)) {
                    return false;
                }
            }

            if (displayCondition.app != null) {
                App app = displayCondition.app;
                int point = versionInfo.appVersion;
                if (app.minVersion != null && point < app.minVersion) {
                    return false;
                }
                if (app.maxVersion != null && point > app.maxVersion) {
                    return false;
                }
                if (app.versions != null && !app.versions.contains(point)) {
                    return false;
                }
            }

            if (displayCondition.period != null) {
                Period period = displayCondition.period;
                // The window includes both ends, so a unixTime equal to start or end still passes;
                // unixTime is compared directly with start and end, so it must use their unit.
                if (period.start != null && unixTime < period.start) {
                    return false;
                }
                if (period.end != null && unixTime > period.end) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        UpdateInfo that = (UpdateInfo) o;
        return Objects.equals(id, that.id) &&
                Objects.equals(displayCondition, that.displayCondition) &&
                Objects.equals(title, that.title) &&
                Objects.equals(message, that.message) &&
                Objects.equals(buttons, that.buttons) &&
                Objects.equals(areaType, that.areaType);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, displayCondition, title, message, buttons, areaType);
    }

    @Override
    public String toString() {
        return "UpdateInfo{" +
                "id='" + id + '\'' +
                ", areaType=" + areaType +
                ", displayCondition=" + displayCondition +
                ", title='" + title + '\'' +
                ", message='" + message + '\'' +
                ", buttons=" + buttons +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the area type last as its int value, so areaType must be non-null when this runs.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeParcelable(displayCondition, flags);
        dest.writeString(title);
        dest.writeString(message);
        dest.writeList(buttons);
        dest.writeInt(areaType.value);
    }

    public static final Creator<UpdateInfo> CREATOR = new Creator<UpdateInfo>() {
        @Override
        public UpdateInfo createFromParcel(Parcel in) {
            return new UpdateInfo(in);
        }

        @Override
        public UpdateInfo[] newArray(int size) {
            return new UpdateInfo[size];
        }
    };
}
