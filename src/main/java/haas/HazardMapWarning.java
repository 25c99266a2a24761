/*
 * Builds a hazard warning event from a JSON object. Apart from HazardMapUrl, which goes to the
 * base event, and the Occurred time, each key holds a hazard item. Only active items at level 30
 * or above are kept, and at most two are kept. The highest qualifying level becomes maxLevel, and
 * the top item's title and detail form the label. compareTo ranks the event against other event
 * kinds.
 */
package haas;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class HazardMapWarning extends EventBase {
    // Orders items by descending level
    public static final Comparator BY_LEVEL = new Comparator() {
        @Override
        public final int compare(Object o, Object o1) {
            HazardItem hazardItem = (HazardItem) o;
            HazardItem hazardItem2 = (HazardItem) o1;
            return hazardItem.level > hazardItem2.level ? -1 : 0;
        }
    };

    public final ArrayList<HazardItem> items = new ArrayList<>(2);
    public final int maxLevel;
    public final String occurredAt;
    public final String label;

    public HazardMapWarning(JSONObject jSONObject) throws JSONException {
        super(jSONObject.getString("HazardMapUrl"));
        int i = 0;
        String str = "";
        Iterator<String> keys = jSONObject.keys();
        while (keys.hasNext()) {
            String next = keys.next();
            if (next.equals("HazardMapUrl")) {
                continue;
            }
            if (next.equals("Occurred")) {
                str = jSONObject.getString(next);
                continue;
            }
            JSONObject jSONObject2 = jSONObject.getJSONObject(next);
            HazardItem hazardItem = new HazardItem(jSONObject2, next);
            if (!hazardItem.active) {
                continue;
            }
            int level = hazardItem.level;
            // Items below 30 are skipped, so an object with none at 30 or above leaves maxLevel at
            // 0 and the label empty.
            if (level < 30) {
                continue;
            }
            // maxLevel follows every qualifying item seen, independent of which items remain in
            // the list after eviction.
            i = Math.max(i, level);
            // Keep at most two items: drop the lowest before adding another
            if (this.items.size() >= 2) {
                Collections.sort(this.items, BY_LEVEL);
                ArrayList<HazardItem> arrayList = this.items;
                arrayList.remove(arrayList.size() - 1);
            }
            this.items.add(hazardItem);
        }
        this.maxLevel = i;
        // The time is formatted with a month, day and 24-hour clock pattern.
        this.occurredAt = "" + CommonUtils2.formatTime(CommonUtils2.parseDateTimeToMillis(str), "M月d日 H:mm", false);
        if (this.items.size() > 0) {
            Collections.sort(this.items, BY_LEVEL);
            HazardItem hazardItem2 = this.items.get(0);
            // The label joins the first item's title and detail with a full-width colon.
            this.label = StringBuilders.start(hazardItem2.title, "：").append(hazardItem2.detail).toString();
        } else {
            this.label = "";
        }
    }

    @Override
    public final ItemState getType() {
        return ItemState.HRRSK;
    }

    /**
     * Against another warning, the higher maxLevel sorts first. This event always sorts after a
     * ReportEvent. It sorts after an AlertEvent whose priority is 40 or more, and before one below
     * that. Any other event compares equal.
     */
    @Override
    public final int compareTo(Object o) {
        EventBase eventBase = (EventBase) o;
        if (eventBase instanceof HazardMapWarning) {
            int i = this.maxLevel;
            int i2 = ((HazardMapWarning) eventBase).maxLevel;
            if (i > i2) {
                return -1;
            }
            return i2 > i ? 1 : 0;
        } else if (eventBase instanceof ReportEvent) {
            return 1;
        } else {
            if (!(eventBase instanceof AlertEvent)) {
                return 0;
            }
            return ((AlertEvent) eventBase).priority >= 40 ? 1 : -1;
        }
    }

    /**
     * Because only levels of 30 and up raise maxLevel from 0, this is true exactly when at least
     * one active item at 30 or above was read.
     */
    @Override
    public final boolean isSevere() {
        return this.maxLevel >= 30;
    }
}
