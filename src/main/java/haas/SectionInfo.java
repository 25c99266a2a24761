/*
 * A Gson-mapped section holding a title, a jis code, background and title colors, and a list of
 * BannerEntry items. Since no field has an initializer, each getter returns null for a key missing
 * from the JSON.
 */
package haas;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class SectionInfo {
  @SerializedName("bgColor")
  private String bgColor;
  @SerializedName("items")
  private ArrayList<BannerEntry> items;
  @SerializedName("title")
  private String title;
  @SerializedName("jis")
  private String jisCode;
  @SerializedName("titleColor")
  private String titleColor;

  public final String getBgColor() {
    return bgColor;
  }

  public final ArrayList<BannerEntry> getItems() {
    return items;
  }

  public final String getTitle() {
    return title;
  }

  public final String getJisCode() {
    return jisCode;
  }

  public final String getTitleColor() {
    return titleColor;
  }

  /**
   * Only the jis code and title are required, so a valid section may still have null colors or
   * items.
   */
  public final boolean isValid() {
    return jisCode != null && title != null;
  }
}
