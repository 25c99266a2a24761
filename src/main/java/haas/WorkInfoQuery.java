/*
 * Reads work records in one database transaction and returns them as a list of WorkRecords.Info. A
 * first pass over the cursor collects each row's id from column 0 into two maps with empty lists,
 * loadTags and loadProgress fill those lists, and after a rewind a second pass builds one Info per
 * row from the fixed column layout plus that id's tags and progress. The transaction is marked
 * successful only after every row has been read, and the cursor is closed before the transaction
 * ends.
 */
package haas;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.concurrent.Callable;

public final class WorkInfoQuery implements Callable {
    public final WorkQueries database;
    public final j90 query;

    public WorkInfoQuery(WorkQueries workQueries, j90 query) {
        this.database = workQueries;
        this.query = query;
    }

    @Override
    public final Object call() {
        WorkQueries database = this.database;
        AppDatabase db = database.db;
        db.beginTransaction();
        ArrayList list;
        try {
            Cursor cursor = Dn.b(db, this.query, true);
            try {
                HashMap<String, ArrayList<String>> tagsById = new HashMap<>();
                HashMap<String, ArrayList<androidx.work.Data>> progressById = new HashMap<>();
                while (cursor.moveToNext()) {
                    // Rows with a repeated id share a single tag list and a single progress list.
                    String id = cursor.getString(0);
                    if (tagsById.get(id) == null) {
                        tagsById.put(id, new ArrayList<>());
                    }
                    String progressId = cursor.getString(0);
                    if (progressById.get(progressId) == null) {
                        progressById.put(progressId, new ArrayList<>());
                    }
                }
                // Rewinds to before the first row so the next loop reads every row again.
                cursor.moveToPosition(-1);
                database.loadTags(tagsById);
                database.loadProgress(progressById);
                list = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    String id = cursor.isNull(0) ? null : cursor.getString(0);
                    WorkStatus.State state = WorkConverters.toState(cursor.getInt(1));
                    androidx.work.Data output = androidx.work.Data.fromByteArray(cursor.isNull(2) ? null : cursor.getBlob(2));
                    int column3 = cursor.getInt(3);
                    int column4 = cursor.getInt(4);
                    long column13 = cursor.getLong(13);
                    long column14 = cursor.getLong(14);
                    long column15 = cursor.getLong(15);
                    RetryPolicy retryPolicy = WorkConverters.toRetryPolicy(cursor.getInt(16));
                    long column17 = cursor.getLong(17);
                    long column18 = cursor.getLong(18);
                    int column19 = cursor.getInt(19);
                    long column20 = cursor.getLong(20);
                    int column21 = cursor.getInt(21);
                    NetworkRequirement networkRequirement = WorkConverters.toNetworkRequirement(cursor.getInt(5));
                    boolean flag6 = cursor.getInt(6) != 0;
                    boolean flag7 = cursor.getInt(7) != 0;
                    boolean flag8 = cursor.getInt(8) != 0;
                    boolean flag9 = cursor.getInt(9) != 0;
                    long column10 = cursor.getLong(10);
                    long column11 = cursor.getLong(11);
                    byte[] triggerBytes = cursor.isNull(12) ? null : cursor.getBlob(12);
                    LinkedHashSet triggers = WorkConverters.toTriggerSet(triggerBytes);
                    // Columns 5 to 12 form the job constraints; column 12 may be null before it is
                    // converted to a trigger set.
                    JobConstraints constraints = new JobConstraints(networkRequirement, flag6, flag7, flag8, flag9, column10, column11, triggers);
                    // An id missing from either map gets an empty list rather than null.
                    ArrayList<String> tags = tagsById.get(cursor.getString(0));
                    if (tags == null) {
                        tags = new ArrayList<>();
                    }
                    ArrayList<androidx.work.Data> progress = progressById.get(cursor.getString(0));
                    if (progress == null) {
                        progress = new ArrayList<>();
                    }
                    // Arguments are not in column order: column 3 follows the constraints and
                    // column 4 comes after column 19.
                    list.add(new WorkRecords.Info(id, state, output, column13, column14, column15, constraints, column3, retryPolicy, column17, column18, column19, column4, column20, column21, tags, progress));
                }
                // Reached only if every row converted without an exception; otherwise
                // endTransaction runs without success being set.
                db.setTransactionSuccessful();
            } finally {
                cursor.close();
            }
        } finally {
            db.endTransaction();
        }
        return list;
    }

    @Override
    public final void finalize() {
        this.query.e();
    }
}
