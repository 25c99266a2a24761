/*
 * Coroutine body that deletes EventAppealBadge rows matching a JIS code filter inside a database
 * transaction and reports the outcome as an Either. Any throwable during the work is captured as a
 * failure result, logged to both Logger and AppLog, and turned into Either.failure. The database
 * reference is kept in a Holder so the transaction can be ended after the try block, whether or
 * not the work succeeded.
 */
package haas;

import kotlin.coroutines.Continuation;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import android.database.sqlite.SQLiteDatabase;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "jp.co.weltalin.android.emg.data.repository.local.PushHistoryAppealLocalDataSourceImpl$deleteEventsRelatedJis$2", f = "PushHistoryAppealLocalDataSourceImpl.kt", l = {}, m = "invokeSuspend")
public final class DeleteEventsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final String jisCode;
    public final IoLocalDataSource filter;

    public DeleteEventsCoroutine(final String jisCode, final IoLocalDataSource filter, final Continuation<? super DeleteEventsCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.jisCode = jisCode;
        this.filter = filter;
    }

    @Override
    public final Continuation<Unit> create(final Object scope, final Continuation<?> continuation) {
        final DeleteEventsCoroutine deleteEventsCoroutine = new DeleteEventsCoroutine(this.jisCode, this.filter, (Continuation)continuation);
        // The scope given to create is stored on the new instance, and invokeSuspend reads it
        // later.
        deleteEventsCoroutine.scope = scope;
        return (Continuation<Unit>) (Continuation) deleteEventsCoroutine;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        return ((DeleteEventsCoroutine) (Object) this.create((CoroutineScope)o, (Continuation)o2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        ResultKt.throwOnFailure(o);
        final CoroutineScope coroutineScope = (CoroutineScope)this.scope;
        final Holder database = new Holder<>();
        final String jisCode = this.jisCode;
        final IoLocalDataSource filter = this.filter;
        Object result;
        try {
            // An empty JIS code skips the database entirely and still counts as success.
            if (jisCode.length() != 0) {
                final SQLiteDatabase writableDatabase = SqlDatabaseHolder.getInstance().getWritableDatabase();
                // Stored before beginTransaction so that endTransaction below runs even if a later
                // step throws.
                database.value = writableDatabase;
                if (writableDatabase != null) {
                    writableDatabase.beginTransaction();
                    writableDatabase.execSQL("DELETE FROM EventAppealBadge WHERE " + IoLocalDataSource.buildJisFilter(filter, jisCode) + " ;");
                    // The transaction is marked successful only after the delete has run; if
                    // execSQL throws, this is never reached.
                    writableDatabase.setTransactionSuccessful();
                }
            }
            result = Unit.INSTANCE;
        }
        catch (final Throwable t) {
            result = ResultKt.createFailure(t);
        }
        final Throwable exceptionOrNull = ResultFailure.exceptionOrNull(result);
        if (exceptionOrNull != null) {
            Logger.record(exceptionOrNull);
            AppLog.error("PushHistoryAppealLocalDataSource", exceptionOrNull.toString());
        }
        // endTransaction commits when setTransactionSuccessful was reached and rolls the delete
        // back otherwise.
        final SQLiteDatabase sqLiteDatabase = (SQLiteDatabase)database.value;
        if (sqLiteDatabase != null) {
            sqLiteDatabase.endTransaction();
        }
        return !(result instanceof kotlin.Result.Failure) ? Either.success(Unit.INSTANCE) : Either.failure(Unit.INSTANCE);
    }
}
