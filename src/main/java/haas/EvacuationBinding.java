package haas;

import android.content.Context;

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
    public final EventBase2 getTracker() {
        return pageTracker;
    }
}
