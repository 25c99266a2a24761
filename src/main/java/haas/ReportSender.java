/*
 * Runnable that formats one request event and hands it to EventStreamSender. The event goes to
 * yasTracker when a tracker exists and retry is enabled. Otherwise it is queued in pendingQueue
 * when a queue exists and retry is enabled, and sent directly in every other case.
 */
package haas;

import java.util.ArrayList;

public final class ReportSender implements Runnable {
    public final long mRequestTimeMilis;
    public final String mUrlPath;
    public final EventStreamSender sender;
    public final String userToken;
    public final String mReferer;
    public final String mRequestURI;

    public ReportSender(EventStreamSender eventStreamSender, String urlPath, String requestUri, String referer, String token, long requestTime) {
        this.sender = eventStreamSender;
        this.mUrlPath = urlPath;
        this.mRequestURI = requestUri;
        this.mReferer = referer;
        this.userToken = token;
        this.mRequestTimeMilis = requestTime;
    }

    @Override // java.lang.Runnable
    public final void run() {
        EventStreamSender eventStreamSender = this.sender;
        // Any Throwable from formatting or delivery is swallowed, so running this task never
        // passes an error to its executor.
        try {
            String event = EventFormatter.format(this.mUrlPath, this.mRequestURI, this.mReferer, EventStreamSender.stripCexKeys(eventStreamSender, this.userToken), this.mRequestTimeMilis);
            // A null event is dropped without sending.
            if (event != null) {
                ArrayList arrayList = new ArrayList();
                arrayList.add(event);
                if (eventStreamSender.yasTracker != null && eventStreamSender.retryPolicy.isEnabled()) {
                    eventStreamSender.yasTracker.track(arrayList);
                } else if (eventStreamSender.pendingQueue == null || !eventStreamSender.retryPolicy.isEnabled()) {
                    eventStreamSender.sendEvents(arrayList, null);
                } else {
                    eventStreamSender.pendingQueue.enqueue(arrayList);
                }
            }
        } catch (Throwable unused) {
        }
    }
}
