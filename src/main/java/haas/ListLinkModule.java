/*
 * Passes module name, links and sender unchanged to LogModule; the only link is the index tab.
 */
package haas;

import jp.co.weltalin.android.customlog.CustomLogSender;

/** The city-select screen's log module of the kana index tabs ("index"). */
public final class ListLinkModule extends LogModule {
    public enum Link {
        INDEX
    }

    public ListLinkModule(String module, Link[] links, CustomLogSender sender) {
        super(module, links, sender);
    }
}
