/*
 * The constructor passes module, links and sender unchanged to LogModule; the only link is the
 * reload.
 */
package haas;

import jp.co.weltalin.android.customlog.CustomLogSender;

/**
 * The handbook screen's list module: the pull-to-reload.
 */
public final class ListLogModule extends LogModule {
    public enum Link {
        RELOAD
    }

    public ListLogModule(String module, Link[] links, CustomLogSender sender) {
        super(module, links, sender);
    }
}
