/*
 * A LogModule whose only link is PICKUP; the constructor passes module, links and sender to
 * LogModule unchanged.
 */
package haas;

import jp.co.weltalin.android.customlog.CustomLogSender;

/**
 * The handbook screen's pickup cards (module "list").
 */
public final class EventLogModule extends LogModule {
    public enum Link {
        PICKUP
    }

    public EventLogModule(String module, Link[] links, CustomLogSender sender) {
        super(module, links, sender);
    }
}
