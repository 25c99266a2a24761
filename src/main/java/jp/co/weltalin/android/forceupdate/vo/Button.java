/*
 * Holds one dialog button as an immutable value that can be written to and read from a Parcel.
 * Equality covers all three strings.
 */
package jp.co.weltalin.android.forceupdate.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/** A button of the update dialog: its title, the link it opens (or null) and its action ("link", "dismiss"...). */
public final class Button implements Parcelable {
    public final String title;
    public final String link;
    public final String action;

    public Button(String title, String link, String action) {
        this.title = title;
        this.link = link;
        this.action = action;
    }

    /**
     * Reads title, link and action in exactly the order writeToParcel writes them. Reordering
     * either side would swap the values.
     */
    Button(Parcel in) {
        this(in.readString(), in.readString(), in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel.writeString accepts null, so a button without a link comes back with a null link.
        dest.writeString(title);
        dest.writeString(link);
        dest.writeString(action);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this static CREATOR field to rebuild buttons and arrays of buttons from
     * a Parcel.
     */
    public static final Creator<Button> CREATOR = new Creator<Button>() {
        @Override
        public Button createFromParcel(Parcel in) {
            return new Button(in);
        }

        @Override
        public Button[] newArray(int size) {
            return new Button[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Button)) return false;
        Button that = (Button) o;
        // Objects.equals is null-safe, so two buttons that both have a null link compare equal.
        return Objects.equals(title, that.title) && Objects.equals(link, that.link) && Objects.equals(action, that.action);
    }

    @Override
    public int hashCode() {
        return Objects.hash(title, link, action);
    }

    @Override
    public String toString() {
        return "Button{title='" + title + "', link='" + link + "', action='" + action + "'}";
    }
}
