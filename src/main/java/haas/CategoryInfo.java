/*
 * Holds one category's text, image addresses and dates as public mutable fields that callers fill
 * and read directly; nothing here checks them. Strings stay null until set and the dates default
 * to 0.
 */
package haas;

/**
 * One disaster category (alert type) of the type list: what the server's type list gives and what
 * the category table keeps (see CategoryEntity, whose columns these fields mirror one for one).
 */
public class CategoryInfo {
    /** The category key, e.g. "lg" or "hrrsk"; cards and push icons look categories up by it. */
    public String type;
    public String name;
    public String summary;
    public String descriptionUrl;
    public String eventTimeSuffix;
    public String imageUrl;
    public String image2xUrl;
    public String listImageUrl;
    public String listImage2xUrl;
    /** Start and last update of the category, in epoch milliseconds. */
    public long startDate;
    public long updateDate;
    /** Length of the area code that the category's alerts use; -1 when the type list gives none. */
    public int jisLength = -1;
}
