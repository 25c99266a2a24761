/*
 * A context wrapper that holds five component references, each null until assigned from outside.
 * getStateHolder exposes the stateHolder field through its EventBase2 return type.
 */
package haas;

import android.content.Context;

public final class ContextComponents extends ContextBase {
    public ComponentBinding binding;
    public ComponentDispatcher dispatcher;
    public ComponentNavigator navigator;
    public ComponentTracker tracker;
    public StateHolder stateHolder;

    @Override
    public final EventBase2 getStateHolder() {
        return stateHolder;
    }

    public ContextComponents(Context context) {
        super(context);
    }
}
