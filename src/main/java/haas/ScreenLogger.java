package haas;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import jp.co.weltalin.android.customlog.CustomLogSender;

/**
 * The custom log of the prefecture- and city-select screens: its sender, page parameters and link
 * modules (each added); notifyChanged sends the links the modules were given since the last call.
 */
public final class ScreenLogger {
    public final CustomLogSender sender;
    public final List<LogModule> modules = new ArrayList<>();
    public PageParams pageParams;
    public NavigationLinks navLinks;
    public ListLinkModule listLinks;
    public ItemLinkModule itemLinks;
    public TabPrefs prefs;

    public ScreenLogger(Context context) {
        this.sender = new CustomLogSender(context);
    }

    public void addModule(LogModule module) {
        modules.add(module);
    }

    public void notifyChanged() {
        for (LogModule module : modules) {
            module.sendPending();
        }
    }
}
