/*
 * An immutable row matched column for column by LevelDao_Impl.insertAll: type and text bind as
 * strings, and the three ints bind as longs.
 */
package haas;

/**
 * A row of the category_level table: one selectable notification level of a category. deleteFlag
 * marks a row to drop.
 */
public class LevelInfoEntity {
    public final String type;
    public final int value;
    public final int defaultSelected;
    public final String text;
    /**
     * An int, not a boolean, matching the numeric column it is bound to.
     */
    public final int deleteFlag;

    public LevelInfoEntity(String type, int value, int defaultSelected, String text, int deleteFlag) {
        this.type = type;
        this.value = value;
        this.defaultSelected = defaultSelected;
        this.text = text;
        this.deleteFlag = deleteFlag;
    }
}
