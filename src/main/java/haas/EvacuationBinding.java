package haas;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds four link loggers sharing logSender and registers each as a module. The page tracker uses
 * list and emlist.
 */
public final class EvacuationBinding extends ContextBase {

    public final NavigationIcon headerNavLogger;
    public final SiteCategory listLogger;
    public final ActionKind footerNavLogger;
    public final ActionType listPageLogger;

    /**
     * This initializer runs after super returns and before the loggers are built.
     */
    public final ConfigStore pageTracker = new ConfigStore("list", "emlist");

    /** The modules whose links the view log sends. */
    public final List<LogModule> modules = new ArrayList<>();

    /** The page's login state (1 logged in, 2 not), set by the presenter before the view log. */
    public int loginState;

    public EvacuationBinding(Context appContext) {
        super(appContext);

        this.headerNavLogger = new NavigationIcon("h_nav", NavigationIcon.Link.values(), logSender);
        this.listLogger = new SiteCategory("list", SiteCategory.Link.values(), logSender);
        this.footerNavLogger = new ActionKind("f_nav", ActionKind.Link.values(), logSender);
        this.listPageLogger = new ActionType("list", ActionType.Link.values(), logSender);

        addModule(headerNavLogger);
        addModule(listLogger);
        addModule(footerNavLogger);
        addModule(listPageLogger);
    }

    @Override
    public final EventBase2 getEvent() {
        return pageTracker;
    }

    private void addModule(LogModule module) {
        modules.add(module);
    }

    /** Sends the links each module was given since the last view log. */
    public final void sendViewLog() {
        for (LogModule module : modules) {
            module.sendPending();
        }
    }
}
