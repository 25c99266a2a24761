/*
 * Plain mutable holder for one listed push: PushListAdapter shows only its alertText, while
 * PushQueue removes entries by matching notificationId or by mapping type to a timeline kind.
 */
package haas;

/** One entry of the push list, read from the intent of the push (PushListActivity.parseIntent). */
public final class PushItem {
    /** A notice that is no alert: only its text and link. */
    public boolean special;
    public CharSequence alertText;
    public String url;
    public String type;
    public String typeName;
    public int notificationId;
    public RankCalculator.RankLevel phaseLevel;
    public int dangerGrade;
    public int level;
    public int national;
    public String jis;
    public int eventId;
    public String iconUrl;
    public long timeMillis;
    public CategoryInfo categoryInfo;
}
