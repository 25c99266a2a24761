/*
 * Sends one click log per call, each carrying the three values fixed at construction, so one
 * tracker serves a single event and category.
 */
package haas;

import android.content.Context;

import java.util.HashMap;
import java.util.Locale;

import jp.co.weltalin.android.customlog.CustomLogSender;

/**
 * The custom-log tracker of the lifeline report screen: each click or selection ({@link PostEvent})
 * is sent under its constant's lower-case name at position 0, with the event id, the report
 * category and whether the device can sign in.
 */
public final class LifelinePostTracker {
    public final CustomLogSender sender;
    public final String eventId;
    public final String category;
    public final boolean authSupported;

    public LifelinePostTracker(Context context, String eventId, String category, boolean authSupported) {
        this.sender = new CustomLogSender(context);
        this.eventId = eventId;
        this.category = category;
        this.authSupported = authSupported;
    }

    /**
     * Builds a fresh map on each call. A constant named POST_BUTTON goes out as link
     * "post_button", with the module from PostEvent.moduleOf. Locale.ROOT keeps this the same
     * under any device language.
     */
    public void track(Enum<?> link) {
        HashMap<String, String> params = new HashMap<>();
        params.put("s_evt_id", eventId);
        params.put("s_cat", category);
        // The "login" parameter is "1" whenever authSupported is true, so it reflects whether
        // sign-in is supported.
        params.put("login", authSupported ? "1" : "0");
        // As AnalyticsLogger.logClick sends a click: no module id, then the module, the link and its position.
        sender.logClick("", PostEvent.moduleOf(link), link.name().toLowerCase(Locale.ROOT), "0", params);
    }
}
