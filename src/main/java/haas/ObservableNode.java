/*
 * Abstract node that subclasses apply to a RenderScope. notifyChanged passes the node to whatever
 * getObserver returns, and does nothing when that is null.
 */
package haas;

public abstract class ObservableNode {

    public abstract void apply(RenderScope scope);

    public ChangeObserver observer;

    /**
     * Subclasses may override this; notifyChanged reads the observer through it, not the field.
     */
    public UnaryFunction<ObservableNode, UnitResult> getObserver() {
        return observer;
    }

    public final void notifyChanged() {
        UnaryFunction<ObservableNode, UnitResult> obs = getObserver();
        if (obs != null) {
            obs.invoke(this);
        }
    }

    public void setObserver(ChangeObserver block) {
        this.observer = block;
    }
}
