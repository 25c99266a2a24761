/*
 * Passes its module name, links and sender unchanged to LogModule; CITY is the only link it
 * declares.
 */
package haas;

import jp.co.weltalin.android.customlog.CustomLogSender;

/** The city-select screen's log module of the city rows ("city"). */
public final class ItemLinkModule extends LogModule {
    public enum Link {
        CITY
    }

    public ItemLinkModule(String module, Link[] links, CustomLogSender sender) {
        super(module, links, sender);
    }
}
