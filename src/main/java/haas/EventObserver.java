/*
 * Delivers each EventWrapper's content to the callback at most once. The first onChanged marks the
 * wrapper handled, so delivering the same wrapper again, for example to a new observer, calls
 * nothing.
 */
package haas;

import kotlin.Unit;

public final class EventObserver<T> implements androidx.lifecycle.Observer<T> {

    public final UnaryFunction onEventUnhandledContent;

    public EventObserver(UnaryFunction<? super T, Unit> onEventUnhandledContent) {
        this.onEventUnhandledContent = onEventUnhandledContent;
    }

    @Override
    public final void onChanged(T obj) {
        // A null value is skipped; any other value that is not an EventWrapper makes this cast
        // throw.
        EventWrapper eventWrapper = (EventWrapper) obj;
        if (eventWrapper != null) {
            Object content;
            if (eventWrapper.hasBeenHandled) {
                content = null;
            } else {
                eventWrapper.hasBeenHandled = true;
                content = eventWrapper.content;
            }
            if (content != null) {
                this.onEventUnhandledContent.invoke(content);
            }
        }
    }
}
