/*
 * Declares the area screens' header log module, whose only link is BACK. Construction goes
 * straight to LogModule.
 */
package haas;

import jp.co.weltalin.android.customlog.CustomLogSender;

/** The header navigation log module ("h_nav") of the evacuation-site area screens: the back button. */
public final class NavigationLinks extends LogModule {
    public enum Link {
        BACK
    }

    public NavigationLinks(String module, Link[] links, CustomLogSender sender) {
        super(module, links, sender);
    }
}
