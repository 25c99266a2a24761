/*
 * Groups the custom log parts of the no-site guide screen. Modules are kept in the order they are
 * added, and flush asks each in turn to send its pending links. The config and the header and
 * footer fields are plain references.
 */
package haas;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import jp.co.weltalin.android.customlog.CustomLogSender;

/**
 * The no-site guide's (UnregisteredGuideFragment) custom log: its sender, page parameters and
 * header and footer navigation modules (each added); flush sends the links the modules were given
 * since the last flush.
 */
public final class NavigationManager {
    public final CustomLogSender sender;
    public final List<LogModule> navigations = new ArrayList<>();
    public PageParams config;
    public NavigationLinks headerNav;
    public FooterNavigation footerNav;

    public NavigationManager(Context context) {
        this.sender = new CustomLogSender(context);
    }

    public void addNavigation(LogModule navigation) {
        // There is no duplicate check, so a module added twice is flushed twice.
        navigations.add(navigation);
    }

    public void flush() {
        for (LogModule navigation : navigations) {
            navigation.sendPending();
        }
    }
}
