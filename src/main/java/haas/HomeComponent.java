/*
 * Holds the handbook home's logging state in one place. It keeps one CustomLogSender made from the
 * context, the page config, a field for each log module type and a list of every registered
 * module. The module fields start null and are filled as the screen builds its modules. register
 * only appends, so a module registered twice is listed twice.
 */
package haas;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import jp.co.weltalin.android.customlog.CustomLogSender;

/**
 * The handbook home's custom-log component: the page's sender, its page parameters
 * ({@link ConfigStore}), the log modules the fragment builds (each also registered in
 * {@link #modules}), and the log delegate the screen hands out (unset until one is given).
 */
public final class HomeComponent {
    public final Context context;
    public final CustomLogSender customLogSender;
    public final List<Object> modules = new ArrayList<>();

    public ConfigStore configStore;
    public HeaderNavLogModule headerSource;
    public ListLogModule listSource;
    public EventLogModule eventSource;
    public FeedLogModule feedSource;
    public AlertLogModule alertSource;
    public LoadLogModule loadSource;
    public SensBeaconerModule sensBeaconer;
    public TimelineLogModule timelineSource;
    public Delegate delegate;

    public HomeComponent(Context context) {
        this.context = context;
        this.customLogSender = new CustomLogSender(context);
    }

    public void register(Object module) {
        modules.add(module);
    }
}
