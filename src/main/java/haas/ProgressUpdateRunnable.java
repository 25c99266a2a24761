/*
 * Stores a worker's progress Data for workId in the WorkManager database and completes the given
 * future. Inside one transaction it looks up the WorkSpec, inserts a WorkProgress row only while
 * the work is RUNNING, and sets the future to null. Any failure is passed into the future instead
 * of being thrown.
 */
package haas;


import androidx.work.WorkInfo;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.WorkProgressUpdater;
import androidx.work.impl.utils.futures.SettableFuture;
import androidx.work.Data;
import androidx.work.impl.WorkDatabase;

import java.util.Objects;
import java.util.UUID;

public final class ProgressUpdateRunnable implements Runnable {
    public final WorkProgressUpdater owner;
    public final UUID workId;
    public final Data data;
    public final SettableFuture completer;

    public ProgressUpdateRunnable(WorkProgressUpdater owner, UUID workId, Data data, SettableFuture completer) {
        this.owner = owner;
        this.workId = workId;
        this.data = data;
        this.completer = completer;
    }

    @Override
    public final void run() {
        SettableFuture completer = this.completer;
        UUID workId = this.workId;
        String id = workId.toString();
        Logger.get();
        Objects.toString(workId);
        Data data = this.data;
        Objects.toString(data);
        WorkDatabase workDatabase = this.owner.workDatabase;
        workDatabase.beginTransaction();
        try {
            WorkSpec workSpec = workDatabase.workSpecDao().getWorkSpec(id);
            // When no WorkSpec exists for the id, this throws; the catch below passes the
            // exception to the future.
            if (workSpec == null) {
                throw new IllegalStateException("Calls to setProgressAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.");
            }
            if (workSpec.state == WorkInfo.State.RUNNING) {
                WorkProgress progress = new WorkProgress(id, data);
                workDatabase.workProgressDao().insert(progress);
            } else {
                Logger.get();
            }
            completer.set(null);
            // The transaction is marked successful only after the future is set. An exception
            // before this point leaves the transaction to roll back at endTransaction.
            workDatabase.setTransactionSuccessful();
        } catch (Throwable e) {
            try {
                Logger.get();
                completer.setException(e);
            } catch (Throwable e1) {
                // If failing the future itself throws, the transaction is ended here before the
                // exception propagates, because the final endTransaction is then skipped.
                workDatabase.endTransaction();
                throw e1;
            }
        }
        workDatabase.endTransaction();
    }
}
