/*
 * Declares the registered sites screen's header log module, whose only link is BACK. Construction
 * goes straight to LogModule.
 */
package haas;

import jp.co.weltalin.android.customlog.CustomLogSender;

/** The registered evacuation sites screen's header navigation module ("h_nav"): the back button. */
public final class NavigationIcon extends LogModule {
    public enum Link {
        BACK
    }

    public NavigationIcon(String module, Link[] links, CustomLogSender sender) {
        super(module, links, sender);
    }
}
