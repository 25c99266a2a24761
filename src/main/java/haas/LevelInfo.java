/*
 * A mutable holder for one level of a category. The category's name, update time and image URL are
 * filled in when it is read together with its category.
 */
package haas;

/**
 * One notification level of an event category (type list "Level" entries, table category_level):
 * its value, label, and whether it is the category's default.
 */
public final class LevelInfo {
    /** Category type this level belongs to. */
    public String type;
    public int value;
    public String text;
    /** 1 when this level is selected by default. */
    public int defaultSelected;
    /** Category name, filled when read together with its category. */
    public String name;
    public long updateDate;
    public String listImage2xUrl;
}
