/*
 * A LogModule whose links are PrefType.Kind values; update only forwards the row's position and
 * kind to the inherited logClick.
 */
package haas;

import jp.co.weltalin.android.customlog.CustomLogSender;

/** The prefecture-select screen's log module of the prefecture rows: update logs a row's click. */
public final class TabPrefs extends LogModule {
    public TabPrefs(String module, PrefType.Kind[] links, CustomLogSender sender) {
        super(module, links, sender);
    }

    public void update(int position, PrefType.Kind kind) {
        logClick(position, kind);
    }
}
