package haas;

import java.util.ArrayList;

import jp.co.weltalin.android.customlog.CustomLogPrivate;
import jp.co.weltalin.android.customlog.EventBuffer;

import org.json.JSONArray;

/**
 * One upload of buffered custom-log rows on the uploader's pool. After a successful send the
 * rows are deleted from the buffer they came from; either way the upload suspension is lifted so
 * the next flush can run.
 */
public final class SendTask implements Runnable {
    public final LogUploader uploader;
    public final JSONArray rows;
    public final ArrayList sendList;
    public final int retry;
    /** The YAS sender whose stored and queued payloads this task sends; null for a custom-log upload. */
    public final EventStreamSender stream;

    public SendTask(EventStreamSender stream, int retry) {
        this.uploader = null;
        this.rows = null;
        this.sendList = null;
        this.retry = retry;
        this.stream = stream;
    }

    public SendTask(LogUploader uploader, JSONArray rows, ArrayList sendList, int retry) {
        this.uploader = uploader;
        this.rows = rows;
        this.sendList = sendList;
        this.retry = retry;
        this.stream = null;
    }

    @Override
    public void run() {
        if (this.stream != null) {
            EventStreamSender.flushPending(this.stream);
            return;
        }
        try {
            boolean sent = uploader.send(rows, false);
            EventBuffer buffer = CustomLogPrivate.getInstance().eventBuffer;
            if (sent && sendList != null && buffer != null) {
                buffer.deleteEvents(sendList);
            }
        } finally {
            LogUploader.setSuspended(false);
        }
    }
}
