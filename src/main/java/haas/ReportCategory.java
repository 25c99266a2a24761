/*
 * Gson model for one report category, read-only after parsing through getters.
 */
package haas;

import com.google.gson.annotations.SerializedName;

/**
 * No setters exist; Gson fills the private fields by reflection, and keys missing from the JSON
 * leave strings and the array null and the int 0.
 */
public final class ReportCategory {

    @SerializedName("reportCategory")
    private String reportCategory;

    @SerializedName("categoryTitle")
    private String categoryTitle;

    @SerializedName("categoryText")
    private String categoryText;

    @SerializedName("mainImageUrl")
    private String mainImageUrl;

    @SerializedName("relationTypes")
    private String[] relationTypes;

    /**
     * The JSON key is expirationHour while the field is expirationHours; the annotation is what
     * connects them.
     */
    @SerializedName("expirationHour")
    private int expirationHours;

    @SerializedName("listTitle")
    private String listTitle;

    public final String getCategoryText() {
        return this.categoryText;
    }

    public final String getCategoryTitle() {
        return this.categoryTitle;
    }

    public final int getExpirationHour() {
        return this.expirationHours;
    }

    public final String getMainImageUrl() {
        return this.mainImageUrl;
    }

    public final String[] getRelationTypes() {
        return this.relationTypes;
    }

    public final String getReportCategory() {
        return this.reportCategory;
    }
}
