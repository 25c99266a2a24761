package haas;

import android.os.AsyncTask;

/**
 * The update notice shared while the entrance tutorial downloads update.xml; task is the running
 * download, so the screen can cancel it when it closes.
 */
public final class UpdateManager extends UpdateInfo {
    public static UpdateManager instance;
    public AsyncTask<?, ?, ?> task;

    public static UpdateManager getInstance() {
        if (instance == null) {
            instance = new UpdateManager();
        }
        return instance;
    }
}
