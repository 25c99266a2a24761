/*
 * Tracks which links are visible and, on refresh, builds at most one log module per known module
 * name, tagging every link with the event id, the event type and the login flag. All modules then
 * go out in a single asynchronous view log.
 */
package haas;

import android.content.Context;

import java.util.LinkedHashSet;

import jp.co.weltalin.android.customlog.CustomLogLinkModuleCreator;
import jp.co.weltalin.android.customlog.CustomLogList;
import jp.co.weltalin.android.customlog.CustomLogMap;
import jp.co.weltalin.android.customlog.CustomLogSender;

/**
 * The disaster map's view log of its post and share links: show and hide change which links are
 * on screen, refresh logs the links now shown with the event they belong to.
 */
public final class InfoLoader {
    public final CustomLogSender sender;
    public final String eventId;
    public final String eventType;
    public final boolean loggedIn;
    /**
     * Keeps the order in which links were first shown, which becomes their logging order; showing
     * an equal link again changes nothing.
     */
    public final LinkedHashSet<ShareButtons.Link> shown = new LinkedHashSet<>();

    public InfoLoader(final Context context, final String eventId, final String eventType, final boolean loggedIn) {
        this.sender = new CustomLogSender(context);
        this.eventId = eventId;
        this.eventType = eventType;
        this.loggedIn = loggedIn;
    }

    public void show(final ShareButtons.Link link) {
        shown.add(link);
    }

    public void hide(final ShareButtons.Link link) {
        shown.remove(link);
    }

    /** Logs one module per module name, each with its shown links. */
    public void refresh() {
        final CustomLogList<CustomLogMap> modules = new CustomLogList<>();
        // Only links whose module is "icon" or "f_nav" are logged; links with any other module
        // stay in shown but never reach the log.
        for (final String module : new String[]{"icon", "f_nav"}) {
            CustomLogLinkModuleCreator creator = null;
            for (final ShareButtons.Link link : shown) {
                if (!module.equals(link.getModule())) {
                    continue;
                }
                // The creator is made lazily, so a module with no shown links adds nothing to
                // modules.
                if (creator == null) {
                    creator = new CustomLogLinkModuleCreator(module);
                }
                // Each link gets a new params map with the same three values; login is "1" or "0".
                final CustomLogMap params = new CustomLogMap();
                params.put("eventid", eventId);
                params.put("eventtype", eventType);
                params.put("login", loggedIn ? "1" : "0");
                creator.addLinks(link.getLinkName(), "0", params);
            }
            if (creator != null) {
                modules.add(creator.get());
            }
        }
        // Nothing is sent when no shown link belongs to either module, for example right after
        // construction.
        if (!modules.isEmpty()) {
            sender.logAsyncView("disaster_map", modules);
        }
    }
}
