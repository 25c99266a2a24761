/*
 * Declares the handbook header's loggable links, a single CLOSE link, and passes the module name,
 * links and sender to LogModule.
 */
package haas;

import jp.co.weltalin.android.customlog.CustomLogSender;

/**
 * The handbook screen's header navigation module ("h_nav"): its close button.
 */
public final class HeaderNavLogModule extends LogModule {
    public enum Link {
        CLOSE
    }

    public HeaderNavLogModule(String module, Link[] links, CustomLogSender sender) {
        super(module, links, sender);
    }
}
