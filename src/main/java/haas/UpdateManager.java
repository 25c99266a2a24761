/*
 * A lazily created, process-wide notice that also remembers the download started for it.
 */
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

    /**
     * Starts the update.xml download for a tutorial step as the entrance starts it (10 s read
     * timeout; the result goes to the update check), kept as task so the step can cancel it.
     */
    public void register(jp.co.weltalin.android.emg.view.BaseActivity activity) {
        UpdateFileWriter updateTask = new UpdateFileWriter(this, activity, activity);
        // task is replaced on every call, so only the latest download can be cancelled through it.
        this.task = updateTask;
        VersionChecker checker = new VersionChecker();
        checker.updateInfo = this;
        // The checker reads this same object, so the listener sees the fields the download fills
        // in.
        updateTask.listener = new UpdateChecker2(checker, activity);
        updateTask.readTimeout = 10000;
        // execute starts the AsyncTask from the calling thread, which AsyncTask requires to be the
        // main thread.
        updateTask.execute();
    }
}
