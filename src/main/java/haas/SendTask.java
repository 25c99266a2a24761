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

    public SendTask(LogUploader uploader, JSONArray rows, ArrayList sendList, int retry) {
        this.uploader = uploader;
        this.rows = rows;
        this.sendList = sendList;
        this.retry = retry;
    }

    @Override
    public void run() {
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
