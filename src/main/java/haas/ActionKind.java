/*
 * Declares the one link its module may log and passes the module name, links and sender to
 * LogModule unchanged.
 */
package haas;

import jp.co.weltalin.android.customlog.CustomLogSender;

/** The registered evacuation sites screen's footer navigation module ("f_nav"): the add button. */
public final class ActionKind extends LogModule {
    public enum Link {
        ADD
    }

    public ActionKind(String module, Link[] links, CustomLogSender sender) {
        super(module, links, sender);
    }
}
