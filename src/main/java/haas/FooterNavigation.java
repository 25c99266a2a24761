/*
 * Passes module, links and sender unchanged to LogModule; SEARCH and LOGIN name the module's two
 * links.
 */
package haas;

import jp.co.weltalin.android.customlog.CustomLogSender;

/** The no-site guide's footer navigation module ("f_nav"): the search button and the login link. */
public final class FooterNavigation extends LogModule {
    public enum Action {
        SEARCH,
        LOGIN
    }

    public FooterNavigation(String module, Action[] links, CustomLogSender sender) {
        super(module, links, sender);
    }
}
