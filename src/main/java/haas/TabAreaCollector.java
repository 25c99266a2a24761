/*
 * Used as a forEach action: each TabItem becomes a new AreaInfo with the tab's name and two-digit
 * code, appended to the shared list in the order the items arrive.
 */
package haas;

import java.util.ArrayList;
import java.util.function.Consumer;

import jp.co.weltalin.android.emg.model.AreaInfo;

/** Adds each prefecture of a region to the area list as a row whose code opens its places. */
public final class TabAreaCollector implements Consumer {
    public final ArrayList areas;

    public TabAreaCollector(ArrayList areas) {
        this.areas = areas;
    }

    @Override
    public final void accept(Object item) {
        // Every item must be a TabItem, or the cast throws ClassCastException.
        TabItem tab = (TabItem) item;
        AreaInfo info = new AreaInfo();
        info.name = tab.name;
        info.jis = tab.jisPrefix;
        areas.add(info);
    }
}
