/*
 * Pairs a content fixed at construction with a mutable hasBeenHandled flag, which starts false, so
 * every new wrapper counts as unhandled.
 */
package haas;

/**
 * A LiveData value that is to be handled once (EventObserver marks it handled and hands on its
 * content). A value that is itself the event (FidoViewState) is its own content.
 */
public class EventWrapper<T> {
    public final T content;
    public boolean hasBeenHandled;

    public EventWrapper(T content) {
        this.content = content;
    }

    @SuppressWarnings("unchecked")
    protected EventWrapper() {
        this.content = (T) this;
    }
}
