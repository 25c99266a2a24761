package haas;

/**
 * A listener on an event source that receives each SourceEvent through onEvent.
 */
public interface CallbackHandler extends EventSource.Listener {
    void onEvent(SourceEvent event);
}
