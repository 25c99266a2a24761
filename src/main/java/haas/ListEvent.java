/*
 * Passes module name, links and sender unchanged to LogModule; the only link is the region row.
 */
package haas;

import jp.co.weltalin.android.customlog.CustomLogSender;

/** The shelter-area screen's log module of the region rows ("area"). */
public final class ListEvent extends LogModule {
    public enum Link {
        AREA
    }

    public ListEvent(String module, Link[] links, CustomLogSender sender) {
        super(module, links, sender);
    }
}
