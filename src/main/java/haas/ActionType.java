/*
 * Declares the single link its module may log and passes the module name, links and sender to
 * LogModule unchanged.
 */
package haas;

import jp.co.weltalin.android.customlog.CustomLogSender;

/** The registered evacuation sites screen's list module ("list") of the page: the pull-to-reload. */
public final class ActionType extends LogModule {
    public enum Link {
        RELOAD
    }

    public ActionType(String module, Link[] links, CustomLogSender sender) {
        super(module, links, sender);
    }
}
