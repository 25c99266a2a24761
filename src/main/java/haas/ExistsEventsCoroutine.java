/*
 * Checks, on a coroutine, whether any EventAppealBadge row matches a keyword filter and was pushed
 * in the last three days, returning Either.success with that boolean or Either.failure on error.
 * create copies the keyword and data source into a fresh instance holding the scope, and invoke
 * runs that instance's invokeSuspend once, so the body never suspends.
 */
package haas;

import kotlin.coroutines.Continuation;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import android.database.Cursor;

import java.io.Closeable;
import java.util.concurrent.TimeUnit;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "jp.co.weltalin.android.emg.data.repository.local.PushHistoryAppealLocalDataSourceImpl$existsEvents$2", f = "PushHistoryAppealLocalDataSourceImpl.kt", l = {}, m = "invokeSuspend")
public final class ExistsEventsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // Set by create from the first invoke argument.
    public Object scope;

    public final String keyword;
    public final IoLocalDataSource localDataSource;

    public ExistsEventsCoroutine(String keyword, IoLocalDataSource localDataSource, Continuation<? super ExistsEventsCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.keyword = keyword;
        this.localDataSource = localDataSource;
    }

    @Override
    public final Continuation<Unit> create(Object scope, Continuation<?> completion) {
        ExistsEventsCoroutine coroutine = new ExistsEventsCoroutine(this.keyword, this.localDataSource, (Continuation) completion);
        coroutine.scope = scope;
        return (Continuation<Unit>) (Continuation) coroutine;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((ExistsEventsCoroutine) (Object) create((CoroutineScope) value, (Continuation<?>) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        // Rethrows if the value passed to resume is a failure, as every invokeSuspend does before
        // its body.
        ResultKt.throwOnFailure(value);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        String keyword = this.keyword;
        IoLocalDataSource localDataSource = this.localDataSource;
        Object resultValue;
        boolean hasEvents = false;
        try {
            // An empty keyword skips the query, giving success(false).
            if (keyword.length() != 0) {
                // The cutoff is the current time minus TimeUnit.DAYS.toMillis(3) = 259,200,000 ms,
                // and LIMIT 1 keeps the count at 0 or 1.
                Closeable closeable = (Closeable) SqlDatabaseHolder.getInstance().getReadableDatabase()
                        .rawQuery("SELECT eventId FROM EventAppealBadge WHERE (" + IoLocalDataSource.buildJisFilter(localDataSource, keyword)
                                + ") AND pushTime >= " + (System.currentTimeMillis() - TimeUnit.DAYS.toMillis(3L))
                                + " LIMIT 1;", null);
                try {
                    Cursor cursor = (Cursor) closeable;
                    if (cursor.getCount() != 0) {
                        hasEvents = true;
                    }
                } catch (Throwable th) {
                    // On an error the cursor is closed with that error attached, and the error is
                    // rethrown to the outer catch.
                    CloseableUtils.closeFinally(closeable, th);
                    throw th;
                }
                // Normal path: closes the cursor once its count has been read.
                CloseableUtils.closeFinally(closeable, null);
            }
            resultValue = hasEvents;
        } catch (Throwable th) {
            // Any failure, including one from opening the database or building the filter, is
            // wrapped as a Result failure instead of being thrown.
            resultValue = ResultKt.createFailure(th);
        }
        Throwable exceptionOrNull = ResultFailure.exceptionOrNull(resultValue);
        // Failures are recorded and logged before the branch below turns them into Either.failure
        // with Unit.
        if (exceptionOrNull != null) {
            Logger.record(exceptionOrNull);
            AppLog.log("PushHistoryAppealLocalDataSource", exceptionOrNull.toString());
        }
        if (resultValue instanceof kotlin.Result.Failure) {
            return Either.failure(Unit.INSTANCE);
        }
        return Either.success(ResultFailure.exceptionOrNull(resultValue) != null ? Boolean.FALSE : resultValue);
    }
}
