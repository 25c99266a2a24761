/*
 * Declares the one link its module may log and passes the module name, links and sender to
 * LogModule unchanged.
 */
package haas;

import jp.co.weltalin.android.customlog.CustomLogSender;

/** The shelter-area screen's log module of the registered-area rows ("setarea"). */
public final class AnalyticsAction extends LogModule {
    public enum Link {
        SETAREA
    }

    public AnalyticsAction(String module, Link[] links, CustomLogSender sender) {
        super(module, links, sender);
    }
}
