/*
 * A LogModule whose only link is TIMELINE, with the module name taken from the caller.
 */
package haas;

import jp.co.weltalin.android.customlog.CustomLogSender;

/**
 * The handbook screen's timeline link (module "list").
 */
public final class TimelineLogModule extends LogModule {
    public enum Link {
        TIMELINE
    }

    public TimelineLogModule(String module, Link[] links, CustomLogSender sender) {
        super(module, links, sender);
    }
}
