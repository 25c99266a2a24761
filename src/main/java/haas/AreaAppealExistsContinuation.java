/*
 * Coroutine body that answers, from the local SQLite database, whether any area appeal event with
 * areaBadge 0 was pushed recently for a given area. The coroutine machinery calls invoke, which
 * uses create to copy the area and data source into a fresh instance holding the scope, then runs
 * invokeSuspend once. The result is wrapped in Either: success with a Boolean, or failure with
 * Unit after the error is logged.
 */
package haas;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import android.database.Cursor;

import java.io.Closeable;
import java.util.concurrent.TimeUnit;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "jp.co.weltalin.android.emg.data.repository.local.PushHistoryAppealLocalDataSourceImpl$existsAreaAppealEvents$2", f = "PushHistoryAppealLocalDataSourceImpl.kt", l = {}, m = "invokeSuspend")
public final class AreaAppealExistsContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String area;
    public final IoLocalDataSource criteria;
    public Object scope;

    public AreaAppealExistsContinuation(String str, IoLocalDataSource dataSource, Continuation<? super AreaAppealExistsContinuation> completion) {
        super(2, (Continuation) completion);
        this.area = str;
        this.criteria = dataSource;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        AreaAppealExistsContinuation continuation = new AreaAppealExistsContinuation(this.area, this.criteria, (Continuation) completion);
        continuation.scope = obj;
        return (Continuation<Unit>) (Continuation) continuation;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((AreaAppealExistsContinuation) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    // Checks whether an area appeal event without badge was pushed within the last three days
    @Override
    public final Object invokeSuspend(Object obj) {
        Object obj2;
        Closeable closeable;
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        String str = this.area;
        Object obj3 = false;
        // An empty area short-circuits to success(false) without touching the database.
        if (str.length() == 0) {
            return Either.success(obj3);
        }
        try {
            // The area-specific WHERE fragment comes from the data source and is spliced in inside
            // parentheses, so any OR inside it stays grouped before the time filter is ANDed.
            String filter = IoLocalDataSource.buildJisFilter(this.criteria, str);
            StringBuilder sb = new StringBuilder();
            sb.append("SELECT eventId FROM EventAppealBadge WHERE areaBadge = 0 AND (");
            sb.append(filter);
            sb.append(" )");
            sb.append("AND pushTime >= ");
            // The cutoff is now minus 3 days, i.e. 259,200,000 ms; LIMIT 1 suffices because only
            // whether a row exists matters.
            sb.append(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(3));
            sb.append(" LIMIT 1;");
            closeable = SqlDatabaseHolder.getInstance().getReadableDatabase().rawQuery(sb.toString(), null);
            int count;
            // The cursor is closed on both the success and failure paths; a failure during
            // getCount is rethrown after closing and caught below.
            try {
                count = ((Cursor) closeable).getCount();
            } catch (Throwable cause) {
                Closeables.closeFinally(closeable, cause);
                throw cause;
            }
            Closeables.closeFinally(closeable, (Throwable) null);
            obj2 = Boolean.valueOf(count != 0);
        } catch (Throwable th) {
            obj2 = ResultKt.createFailure(th);
        }
        Throwable error = ResultFailure.exceptionOrNull(obj2);
        if (error != null) {
            Logger.recordException(error);
            AppLog.log("PushHistoryAppealLocalDataSource", error.toString());
        }
        // A failure result returns Either.failure; otherwise the Boolean from the count, e.g. true
        // when one row matched, is returned as success.
        if (!(obj2 instanceof kotlin.Result.Failure)) {
            if (ResultFailure.exceptionOrNull(obj2) == null) {
                obj3 = obj2;
            }
            return Either.success(obj3);
        }
        Unit unit2 = Unit.INSTANCE;
        return Either.failure(unit2);
    }
}
