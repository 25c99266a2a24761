package haas;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import jp.co.weltalin.android.customlog.CustomLogSender;

/**
 * The shelter-area screen's (ShelterAreaFragment) custom log: its sender, page parameters and link
 * modules (each registered); flush sends the links the modules were given since the last flush.
 */
public final class SearchController {
    public final CustomLogSender customLogSender;
    public final List<LogModule> modules = new ArrayList<>();
    public PageParams pageParams;
    public NavigationLinks navigationLinks;
    public MapMode mapMode;
    public AnalyticsAction analyticsAction;
    public ListEvent listEvent;

    public SearchController(Context context) {
        this.customLogSender = new CustomLogSender(context);
    }

    public void register(LogModule module) {
        modules.add(module);
    }

    public void flush() {
        for (LogModule module : modules) {
            module.sendPending();
        }
    }
}
