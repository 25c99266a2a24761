/*
 * Forwards queued events to a sink on the given Handler's thread, posting a delivery task for code
 * 0 and an error task carrying the code otherwise.
 */
package haas;

import android.os.Handler;

public final class EventDispatcher {
    public final EventChannel.Sink eventSink;

    public final Handler handler;

    public EventDispatcher(EventChannel.Sink eventSink, Handler handler) {
        this.eventSink = eventSink;
        this.handler = handler;
    }

    // Code 0 delivers the payload; any other code is passed on as is.
    public final void dispatch(EventQueue.Event event) {
        int id = event.code;
        Handler handler = this.handler;
        EventChannel.Sink sink = this.eventSink;
        if (id == 0) {
            // Posting instead of calling directly keeps every sink call on the handler's thread,
            // in posting order.
            handler.post(new SinkDeliveryTask(0, sink, event.payload));
        } else {
            handler.post(new SinkErrorTask(sink, id));
        }
    }
}
