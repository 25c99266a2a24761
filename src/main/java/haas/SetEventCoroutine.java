/*
 * Suspend block that adds one row to the EventAppealBadge table holding the event id, jis,
 * national, push time and an areaBadge of 0. invoke builds a fresh instance bound to the scope
 * through create and runs invokeSuspend on it. invokeSuspend gets the writable database from
 * SqlDatabaseHolder, runs the insert inside a transaction, logs any thrown error, ends the
 * transaction, and returns a success or failure Either wrapping UnitValue.
 */
package haas;

import android.database.sqlite.SQLiteDatabase;

@DebugInfo(c = "jp.co.weltalin.android.emg.data.repository.local.PushHistoryAppealLocalDataSourceImpl$setEvent$2", f = "PushHistoryAppealLocalDataSourceImpl.kt", l = {}, m = "invokeSuspend")
public final class SetEventCoroutine extends SuspendBlock implements BinaryFunction {
    public Object receiver;
    public final int eventId;
    public final String jis;
    public final int national;
    public final long pushTime;

    public SetEventCoroutine(int eventId, String jis, int national, long pushTime, ContinuationRef<? super SetEventCoroutine> continuation) {
        super(2, (ContinuationRef) continuation);
        this.eventId = eventId;
        this.jis = jis;
        this.national = national;
        this.pushTime = pushTime;
    }

    @Override
    public final ContinuationRef<UnitValue> create(Object value, ContinuationRef<?> continuation) {
        SetEventCoroutine setEventCoroutine = new SetEventCoroutine(this.eventId, this.jis, this.national, this.pushTime, (ContinuationRef) continuation);
        setEventCoroutine.receiver = value;
        return (ContinuationRef<UnitValue>) (ContinuationRef) setEventCoroutine;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((SetEventCoroutine) (Object) create(scope, (ContinuationRef) continuation)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Failures.throwOnFailure(result);
        // The database is kept in a Holder so the code after the try block can still reach it to
        // end the transaction when the insert threw.
        Holder<SQLiteDatabase> holder = new Holder<>();
        int eventId = this.eventId;
        String jis = this.jis;
        int national = this.national;
        long pushTime = this.pushTime;
        Object runCatching;
        try {
            SQLiteDatabase writableDatabase = SqlDatabaseHolder.getInstance().getWritableDatabase();
            holder.value = writableDatabase;
            // A null database skips the insert and leaves runCatching null, which is not a
            // Failure, so the method still returns success.
            if (writableDatabase != null) {
                writableDatabase.beginTransaction();
                // The values are bound as SQL arguments rather than concatenated into the
                // statement, and a new row always starts with areaBadge 0.
                writableDatabase.execSQL("INSERT INTO EventAppealBadge (eventId, jis, national, pushTime, areaBadge) VALUES(?, ?, ?, ?, ?);", new Object[]{new Integer(eventId), jis, new Integer(national), new Long(pushTime), new Integer(0)});
                // Reached only when execSQL did not throw; if this step is skipped, endTransaction
                // below rolls the insert back.
                writableDatabase.setTransactionSuccessful();
                runCatching = UnitValue.INSTANCE;
            } else {
                runCatching = null;
            }
        } catch (Throwable th) {
            // Any Throwable is turned into a failure value instead of propagating, so the
            // transaction can still be ended below.
            runCatching = Failures.createFailure(th);
        }
        Throwable error = Outcome.exceptionOrNull(runCatching);
        if (error != null) {
            Logger.logError(error);
            AppLog.error("PushHistoryAppealLocalDataSource", error.toString());
        }
        // The transaction is ended outside the try, so this also runs after a failed insert; it
        // commits only when setTransactionSuccessful was reached.
        SQLiteDatabase database = holder.value;
        if (database != null) {
            database.endTransaction();
        }
        // The outcome is carried by which Either variant wraps UnitValue, not by the payload; for
        // example, an exception from execSQL yields Either.failure.
        return !(runCatching instanceof Outcome.Failure) ? Either.success(UnitValue.INSTANCE) : Either.failure(UnitValue.INSTANCE);
    }
}
