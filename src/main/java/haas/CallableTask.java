/*
 * Runs one of two deferred jobs as a Callable, picked by the kind fixed at construction. For kind
 * 0, first is a ControllerHolder and second is a Boolean. False deletes the open session files and
 * empties the crash, session and report directories, clears the session id and returns an already
 * completed task. True clears the data collection token store and chains a ResourceHolder2
 * continuation onto the holder's task on the session executor. Any other kind makes sure a
 * ClientOwner's helper is initialized and wraps the result of getSettings in a zzaj.
 */
package haas;

import android.util.Log;

import com.google.android.gms.measurement.internal.zzaj;
import com.google.android.gms.measurement.internal.zzo;

import java.io.File;
import java.util.Iterator;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

public final class CallableTask
implements Callable {
    public final int kind;
    public final Object first;
    public final Object second;

    public CallableTask(int n, Object object, Object object2) {
        this.kind = n;
        this.first = object;
        this.second = object2;
    }

    @Override
    public final Object call() {
        // Kind 0 is an empty case after default, so it drops out of the switch to the code below;
        // every other kind returns from the default branch.
        switch (this.kind) {
            default: {
                ClientOwner owner = (ClientOwner) this.first;
                // This runs before getSettings, so the settings are read from a helper that is
                // already initialized.
                owner.helper.ensureInitialized();
                return new zzaj(owner.helper.getSettings(((zzo) this.second).a));
            }
            case 0: 
        }
        Boolean value = (Boolean) this.second;
        boolean bl = value;
        ControllerHolder object = (ControllerHolder) this.first;
        ResultTask result;
        if (!bl) {
            Log.isLoggable("FirebaseCrashlytics", 2);
            Session session = (Session) object.session;
            SessionFileFilter filter = Session.ALL_OPEN_SESSIONS_FILTER;
            // listFiles can return null when the directory can't be listed, so its result goes
            // through safeList before the loop. Only files accepted by ALL_OPEN_SESSIONS_FILTER
            // are visited.
            for (Iterator iterator = FileStore.safeList(session.fileStore.directory.listFiles(filter)).iterator(); iterator.hasNext();) {
                File file = (File) iterator.next();
                // The boolean from delete is ignored, so a file that can't be removed stays in
                // place and the loop goes on.
                file.delete();
            }
            Session session2 = (Session) object.session;
            FileStore directories = session2.reportManager.persistence.directories;
            FileUtils.deleteAll(FileStore.safeList(directories.crashDir.listFiles()));
            FileUtils.deleteAll(FileStore.safeList(directories.sessionDir.listFiles()));
            FileUtils.deleteAll(FileStore.safeList(directories.reportDir.listFiles()));
            // The session id is cleared only after all three directories have been emptied.
            session2.sessionIdHolder.set(null);
            // Both branches end with a task, so the caller can chain on the result the same way
            // whichever branch ran.
            result = TaskUtils.forResult(null);
        } else {
            Log.isLoggable("FirebaseCrashlytics", 3);
            boolean bl2 = value;
            DataCollectionHelper dataCollectionHelper = ((Session) object.session).dataCollectionHelper;
            if (!bl2) {
                throw new IllegalStateException("An invalid data collection token was used.");
            }
            dataCollectionHelper.tokenStore.set(null);
            ExecutorService executor = ((Session) object.session).executorHolder.executor;
            ResourceHolder2 continuation = new ResourceHolder2(1, this, executor);
            // The returned task finishes only after the holder's task and then the continuation
            // (kind 1, given this callable and the executor) have run on the session executor.
            result = ((ResultTaskImpl) object.task).continueWithTask(executor, continuation);
        }
        return result;
    }
}
