/*
 * A LogModule subclass whose links are the Link enum; the module name, links and sender all pass
 * straight to the LogModule constructor.
 */
package haas;

import jp.co.weltalin.android.customlog.CustomLogSender;

/** The registered evacuation sites screen's list module ("list"): a site row (its map) and its trash button, at the row's index (from 1). */
public final class SiteCategory extends LogModule {
    public enum Link {
        SHELTER, TRASH
    }

    public SiteCategory(String module, Link[] links, CustomLogSender sender) {
        super(module, links, sender);
    }
}
