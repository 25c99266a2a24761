package haas;

public final class EventObserver<T> implements ChangeObserver {

    public final LambdaBase onEventUnhandledContent;

    public EventObserver(UnaryFunction<? super T, Unit> onEventUnhandledContent) {
        this.onEventUnhandledContent = (LambdaBase) onEventUnhandledContent;
    }

    @Override
    public final void onChanged(Object obj) {
        // Each event is delivered at most once: the first observer marks it handled, and later
        // calls see null content and skip it.
        EventWrapper eventWrapper = (EventWrapper) obj;
        if (eventWrapper != null) {
            EventContent content;
            if (eventWrapper.hasBeenHandled) {
                content = null;
            } else {
                eventWrapper.hasBeenHandled = true;
                content = eventWrapper.content;
            }
            if (content != null) {
                ((UnaryFunction) this.onEventUnhandledContent).invoke(content);
            }
        }
    }
}
