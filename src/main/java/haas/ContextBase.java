/*
 * The base of per-screen page logging. The constructor prepares the application context and a
 * CustomLogSender, subclasses supply getEvent, and pageParams builds a fresh map from that event
 * on every call.
 */
package haas;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.co.weltalin.android.customlog.CustomLogMap;
import jp.co.weltalin.android.customlog.CustomLogSender;

/**
 * A screen's page log: the application context, the custom-log sender, the screen's link modules
 * and its page parameters, which each screen gives by {@link #getEvent}.
 */
public abstract class ContextBase {
    public final Context appContext;
    public final CustomLogSender logSender;
    public final List<CustomLogMap> components = new ArrayList<>();

    public ContextBase(Context context) {
        // Falls back to the given context when getApplicationContext returns null, so appContext
        // is never null for a non-null context.
        this.appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.logSender = new CustomLogSender(this.appContext);
    }

    public abstract EventBase2 getEvent();

    public final void addComponent(CustomLogMap component) {
        components.add(component);
    }

    /** The page-view parameters of this screen. */
    public final HashMap<String, String> pageParams() {
        final HashMap<String, String> params = new HashMap<>();
        // getEvent is called anew each time, so the parameters reflect the event's current state;
        // the map is new, so callers may change it.
        getEvent().fillParams(params);
        return params;
    }
}
