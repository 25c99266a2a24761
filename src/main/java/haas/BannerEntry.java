/*
 * Gson-mapped model of one banner entry: JSON keys bind to private fields through @SerializedName
 * and are read back through getters only.
 */
package haas;

import com.google.gson.annotations.SerializedName;

public final class BannerEntry {
    @SerializedName("title")
    private String title;

    @SerializedName("desc")
    private String desc;

    @SerializedName("link")
    private String link;

    @SerializedName("image")
    private String image;

    @SerializedName("drillUrl")
    private String drillUrl;

    @SerializedName("dynamicUrl")
    private String dynamicUrl;

    /**
     * Stays false when the JSON has no isOsBrowser key, because the no-arg constructor runs the
     * initializer.
     */
    @SerializedName("isOsBrowser")
    private boolean isOsBrowser = false;

    public String id;

    public BannerEntry() {
    }

    public final String getTitle() { return title; }

    public final String getDesc() { return desc; }

    public final String getLink() { return link; }

    public final boolean isOsBrowser() { return isOsBrowser; }

    public final String getImage() { return image; }

    public final String getDrillUrl() { return drillUrl; }

    public final String getDynamicUrl() { return dynamicUrl; }
}
