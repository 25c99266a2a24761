/*
 * Collects link modules while the screen is shown and sends them together as one page view. Clicks
 * go out one at a time, with parameters fixed at construction. addLink calls must come before
 * sendPageView, which empties the buffer so the next view starts fresh.
 */
package haas;

import android.content.Context;

import java.util.HashMap;
import java.util.Locale;

import jp.co.weltalin.android.customlog.CustomLogLinkModuleCreator;
import jp.co.weltalin.android.customlog.CustomLogList;
import jp.co.weltalin.android.customlog.CustomLogSender;

/**
 * The custom-log tracker of the lifeline detail screen: the links shown ({@link ViewState}) are
 * added, then sent as the page's view; a click goes out under its link's lower-case name at
 * position 0, with the area code, the chosen lifeline and whether the user is logged in.
 */
public final class LifelineAnalytics {
    public final CustomLogSender sender;
    public final String areaCode;
    public final String label;
    public final boolean loggedIn;
    private final CustomLogList<Object> links = new CustomLogList<>();

    public LifelineAnalytics(Context context, String areaCode, String label, boolean loggedIn) {
        this.sender = new CustomLogSender(context);
        this.areaCode = areaCode;
        this.label = label;
        this.loggedIn = loggedIn;
    }

    /**
     * The module comes from ViewState.moduleOf. A constant named NEWS_LINK becomes the link
     * "news_link".
     */
    public void addLink(Enum<?> link) {
        CustomLogLinkModuleCreator creator = new CustomLogLinkModuleCreator(ViewState.moduleOf(link));
        // Locale.ROOT keeps the lower-casing the same under every device language; under Turkish
        // rules, for example, "I" would become a dotless i.
        creator.addLinks(link.name().toLowerCase(Locale.ROOT), "0");
        links.add(creator.get());
    }

    public void sendPageView() {
        // Copies and then clears, so links added after this call go into the next view, not this
        // one.
        CustomLogList<Object> list = new CustomLogList<>();
        list.addAll(links);
        links.clear();
        sender.logView("", list);
    }

    public void logClick(Enum<?> link) {
        HashMap<String, String> params = new HashMap<>();
        params.put("jis", areaCode);
        params.put("s_cat", label);
        // The flag is sent as the string "1" or "0".
        params.put("login", loggedIn ? "1" : "0");
        sender.logClick("", ViewState.moduleOf(link), link.name().toLowerCase(Locale.ROOT), "0", params);
    }
}
