/*
 * Gson model for a pickup item with seven nullable strings and an important flag, each mapped by
 * its SerializedName. The fields are final and start as null or false, so the getters return those
 * defaults unless Gson fills the fields by reflection. equals, hashCode and toString cover all
 * eight fields.
 */
package haas;

import com.google.gson.annotations.SerializedName;

public final class PickupResponse {
    @SerializedName("url")
    private final String url = null;

    @SerializedName("image")
    private final String image = null;

    @SerializedName("icon")
    private final String icon = null;

    @SerializedName("title")
    private final String title = null;

    @SerializedName("desc")
    private final String desc = null;

    @SerializedName("alt")
    private final String alt = null;

    @SerializedName("important")
    private final boolean important;

    @SerializedName("borderColor")
    private final String borderColor = null;

    public PickupResponse() {
        // Set in the constructor instead of at the declaration. When Gson builds the object
        // through this no-args constructor, it runs first and the JSON value then overwrites the
        // field.
        important = false;
    }

    public final String getAlt() {
        return this.alt;
    }

    public final String getBorderColor() {
        return this.borderColor;
    }

    public final String getDesc() {
        return this.desc;
    }

    public final String getIcon() {
        return this.icon;
    }

    public final String getImage() {
        return this.image;
    }

    /**
     * Field by field equality over all eight fields, null safe through Intrinsics.areEqual.
     */
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PickupResponse)) {
            return false;
        }
        PickupResponse pickup = (PickupResponse) other;
        if (!Intrinsics.areEqual(this.url, pickup.url)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.image, pickup.image)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.icon, pickup.icon)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, pickup.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.desc, pickup.desc)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.alt, pickup.alt)) {
            return false;
        }
        if (this.important != pickup.important) {
            return false;
        }
        if (!Intrinsics.areEqual(this.borderColor, pickup.borderColor)) {
            return false;
        }
        return true;
    }

    public final boolean isImportant() {
        return this.important;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getUrl() {
        return this.url;
    }

    public final int hashCode() {
        // Standard 31-multiplier chain over the fields in declaration order. Null strings count as
        // 0, and the flag uses Boolean.hashCode, which is 1231 for true and 1237 for false.
        String str = this.url;
        int i = 0;
        int hashCode = (str == null ? 0 : str.hashCode()) * 31;
        String str2 = this.image;
        int hashCode2 = (hashCode + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.icon;
        int hashCode3 = (hashCode2 + (str3 == null ? 0 : str3.hashCode())) * 31;
        String str4 = this.title;
        int hashCode4 = (hashCode3 + (str4 == null ? 0 : str4.hashCode())) * 31;
        String str5 = this.desc;
        int hashCode5 = (hashCode4 + (str5 == null ? 0 : str5.hashCode())) * 31;
        String str6 = this.alt;
        // The flag's hash is added after alt, and the sum is multiplied by 31 once more before
        // borderColor is added.
        int combined = ((hashCode5 + (str6 == null ? 0 : str6.hashCode())) * 31 + Boolean.hashCode(this.important)) * 31;
        String str7 = this.borderColor;
        if (str7 != null) {
            i = str7.hashCode();
        }
        // With all strings null and important false, only the flag adds anything, giving 1237
        // times 31, which is 38347.
        return combined + i;
    }

    public final String toString() {
        // Produces text such as PickupResponse(url=null, image=null, ... borderColor=null), with
        // the last value and the closing parenthesis added by StringHelper.appendAndClose.
        StringBuilder sb = new StringBuilder("PickupResponse(url=");
        sb.append(this.url);
        sb.append(", image=");
        sb.append(this.image);
        sb.append(", icon=");
        sb.append(this.icon);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", desc=");
        sb.append(this.desc);
        sb.append(", alt=");
        sb.append(this.alt);
        sb.append(", important=");
        sb.append(this.important);
        sb.append(", borderColor=");
        return StringHelper.appendAndClose(sb, this.borderColor, ')');
    }
}
