/*
 * An immutable category row held as a plain value, with every column passed in through the
 * constructor. The two fetched flags and deleteFlag are kept as ints.
 */
package jp.co.weltalin.android.emg.infrastructure.room.category;

/**
 * A row of the category table (columns as CategoryDatabase_Impl creates them). The two fetched
 * flags tell whether the card and list images were downloaded; deleteFlag marks a row to drop.
 */
public class CategoryEntity {
    public final String type;
    public final String name;
    public final String summary;
    public final String descriptionUrl;
    public final String eventTimeSuffix;
    public final String imageUrl;
    public final String image2xUrl;
    /**
     * SQLite has no boolean column type and stores flags as integers, which is why this and the
     * other flags are int.
     */
    public final int imageFetched;
    public final String listImageUrl;
    public final String listImage2xUrl;
    public final int listImageFetched;
    public final long startDate;
    public final long updateDate;
    public final int deleteFlag;
    public final int jisLength;

    /**
     * Many of the parameters share a type, so callers must keep this exact order. Swapping two
     * Strings or two longs still compiles but puts the values under the wrong columns.
     */
    public CategoryEntity(String type, String name, String summary, String descriptionUrl, String eventTimeSuffix,
                          String imageUrl, String image2xUrl, int imageFetched, String listImageUrl, String listImage2xUrl,
                          int listImageFetched, long startDate, long updateDate, int deleteFlag, int jisLength) {
        this.type = type;
        this.name = name;
        this.summary = summary;
        this.descriptionUrl = descriptionUrl;
        this.eventTimeSuffix = eventTimeSuffix;
        this.imageUrl = imageUrl;
        this.image2xUrl = image2xUrl;
        this.imageFetched = imageFetched;
        this.listImageUrl = listImageUrl;
        this.listImage2xUrl = listImage2xUrl;
        this.listImageFetched = listImageFetched;
        this.startDate = startDate;
        this.updateDate = updateDate;
        this.deleteFlag = deleteFlag;
        this.jisLength = jisLength;
    }
}
