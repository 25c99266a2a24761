/*
 * Holds one header banner as Gson reads it from the saved header list; every field is private
 * behind a getter except logId and order. Gson fills the fields by their SerializedName keys, and
 * a key missing from the JSON leaves the field at its initial value. So strings stay null, warning
 * and external stay false, and visible stays true.
 */
package haas;

import com.google.gson.annotations.SerializedName;

/**
 * One information banner of the event list's header, parsed with Gson from the saved header list
 * ("header_info.json"): an image banner (image and link) or a text banner (icon, title, caption
 * and a link, drill path or prefecture path). order is its position in the saved list, from 1.
 */
public final class EventItem {
    @SerializedName("image")
    private String imageUrl;
    @SerializedName("altImage")
    private String altImageUrl;
    @SerializedName("alt")
    private String contentDescription;
    @SerializedName("icon")
    private String iconUrl;
    @SerializedName("title")
    private String title;
    @SerializedName("subTitle")
    private String subTitle;
    @SerializedName("caption")
    private String caption;
    @SerializedName("link")
    private String linkUrl;
    @SerializedName("drillPath")
    private String drillPath;
    @SerializedName("prefPath")
    private String prefPath;
    @SerializedName("jis")
    private String areaCode;
    @SerializedName("isWarning")
    private boolean warning;
    @SerializedName("isOsBrowser")
    private boolean external;
    /**
     * Because of this true initializer, a banner is visible unless the JSON says otherwise.
     */
    @SerializedName("isVisible")
    private boolean visible = true;
    @SerializedName("id")
    public String logId;

    /**
     * Has no SerializedName, so Gson matches it only by the field name itself.
     */
    public String order;

    public final String getImageUrl() {
        return imageUrl;
    }

    public final String getAltImageUrl() {
        return altImageUrl;
    }

    public final String getContentDescription() {
        return contentDescription;
    }

    public final String getIconUrl() {
        return iconUrl;
    }

    public final String getTitle() {
        return title;
    }

    public final String getSubTitle() {
        return subTitle;
    }

    public final String getCaption() {
        return caption;
    }

    public final String getLinkUrl() {
        return linkUrl;
    }

    public final String getDrillPath() {
        return drillPath;
    }

    public final String getPrefPath() {
        return prefPath;
    }

    public final String getAreaCode() {
        return areaCode;
    }

    public final boolean isWarning() {
        return warning;
    }

    /** True when the link opens in the device's browser rather than in the app. */
    public final boolean isExternal() {
        return external;
    }

    public final boolean isVisible() {
        return visible;
    }
}
