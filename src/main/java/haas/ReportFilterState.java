/*
 * Collects links in memory between resets and logs them in one batch: reset groups the pending
 * links by their key's module, builds one link module per group with the event id, report type and
 * login flag on every link, and sends them all as one async view log for the "urepoedit" page.
 */
package haas;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import jp.co.weltalin.android.customlog.CustomLogLinkModuleCreator;
import jp.co.weltalin.android.customlog.CustomLogList;
import jp.co.weltalin.android.customlog.CustomLogMap;
import jp.co.weltalin.android.customlog.CustomLogSender;

/**
 * The user report edit screen's view log: setFilter adds a link at a position (the situation
 * kinds at 1..n, the others at 0); reset logs the links added since the last reset, one module
 * per group, with the event they belong to, and starts over.
 */
public final class ReportFilterState {
    public final CustomLogSender sender;
    public final String eventId;
    public final String reportType;
    public final boolean loggedIn;
    /**
     * Each entry is a two-element array of key and boxed position, in the order setFilter was
     * called, cast back in reset.
     */
    public final ArrayList<Object[]> links = new ArrayList<>();

    public ReportFilterState(final Context context, final String eventId, final String reportType, final boolean loggedIn) {
        this.sender = new CustomLogSender(context);
        this.eventId = eventId;
        this.reportType = reportType;
        this.loggedIn = loggedIn;
    }

    public void setFilter(final FilterKeys.Key key, final int position) {
        links.add(new Object[]{key, position});
    }

    public void reset() {
        // LinkedHashMap keeps modules in the order of their first link. Example: links A in m1, B
        // in m2, C in m1 give module m1 with A and C, then m2 with B.
        final LinkedHashMap<String, CustomLogLinkModuleCreator> modules = new LinkedHashMap<>();
        for (final Object[] link : links) {
            final FilterKeys.Key key = (FilterKeys.Key) link[0];
            CustomLogLinkModuleCreator creator = modules.get(key.getModule());
            if (creator == null) {
                creator = new CustomLogLinkModuleCreator(key.getModule());
                modules.put(key.getModule(), creator);
            }
            // A fresh parameter map per link, each with the same three values; the login flag goes
            // as "1" or "0".
            final CustomLogMap params = new CustomLogMap();
            params.put("eventid", eventId);
            params.put("reporttype", reportType);
            params.put("login", loggedIn ? "1" : "0");
            creator.addLinks(key.getLinkName(), String.valueOf(link[1]), params);
        }
        // Pending links are cleared before the empty check, so each link is logged at most once
        // and a reset with none pending sends nothing.
        links.clear();
        if (modules.isEmpty()) {
            return;
        }
        final CustomLogList<CustomLogMap> list = new CustomLogList<>();
        for (final CustomLogLinkModuleCreator creator : modules.values()) {
            list.add(creator.get());
        }
        sender.logAsyncView("urepoedit", list);
    }
}
