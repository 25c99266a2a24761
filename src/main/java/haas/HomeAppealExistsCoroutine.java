/*
 * Answers whether any given event id has an EventAppealBadge row with areaBadge 0 pushed within
 * the last three days. create copies the id list and repository into a fresh block and stores the
 * scope. invoke calls create and then runs invokeSuspend, which filters ids, builds one SQL
 * condition per id through HomeAppealExistsCoroutine$Condition, and runs a single query. Errors
 * are logged and returned as a failure Either; otherwise the Either holds the boolean.
 */
package haas;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;

@SuspendDebugInfo(c = "jp.co.weltalin.android.emg.data.repository.local.PushHistoryAppealLocalDataSourceImpl$existsHomeAppealEvents$2", f = "PushHistoryAppealLocalDataSourceImpl.kt", l = {}, m = "invokeSuspend")
public final class HomeAppealExistsCoroutine extends SuspendBlock implements BinaryFunction {
    // Filled by create before invokeSuspend reads it. A block built directly by the constructor
    // leaves it null.
    public Object scopeValue;
    public final ArrayList eventIdList;
    public final AppealRepository repository;

    public HomeAppealExistsCoroutine(ArrayList eventIdList, AppealRepository repository, ContinuationHandle continuation) {
        super(2, continuation);
        this.eventIdList = eventIdList;
        this.repository = repository;
    }

    @Override
    public final ContinuationHandle<Unit> create(Object obj, ContinuationHandle<?> continuation) {
        HomeAppealExistsCoroutine coroutine = new HomeAppealExistsCoroutine(this.eventIdList, this.repository, continuation);
        coroutine.scopeValue = obj;
        return (ContinuationHandle<Unit>) (ContinuationHandle) coroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((HomeAppealExistsCoroutine) (Object) create((CoroutineScope) obj, (ContinuationHandle) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object result;
        SuspendState suspendState = SuspendState.COROUTINE_SUSPENDED;
        ResultSupport.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scopeValue;
        Iterable iterable = this.eventIdList;
        AppealRepository appealRepository = this.repository;
        try {
            ArrayList arrayList = new ArrayList();
            Iterator it = iterable.iterator();
            while (it.hasNext()) {
                Object next = it.next();
                // Empty ids are dropped so they add no clause. An empty list, or one holding only
                // empty ids, leads to an empty condition and false without touching the database.
                if (((String) next).length() > 0) {
                    arrayList.add(next);
                }
            }
            // Clauses are joined with "OR " between them. The query wraps the result in
            // parentheses so the OR cannot escape the areaBadge and pushTime filters.
            String condition = CollectionUtils.joinToString((Iterable) CollectionUtils.toList(arrayList), "OR ", null, null, new HomeAppealExistsCoroutine$Condition(appealRepository), 30);
            if (condition.length() == 0) {
                result = Boolean.FALSE;
            } else {
                // The cutoff is now minus 259,200,000 ms, which is three days. LIMIT 1 is enough
                // because only existence matters.
                Cursor cursor = SqlDatabaseHolder.getInstance().getReadableDatabase().rawQuery("SELECT eventId FROM EventAppealBadge WHERE areaBadge = 0 AND (" + condition + ")AND pushTime >= " + (System.currentTimeMillis() - TimeUnit.DAYS.toMillis(3L)) + " LIMIT 1", null);
                boolean exists;
                try {
                    exists = cursor.getCount() != 0;
                } catch (Throwable th) {
                    // The cursor is closed on both the failing and succeeding paths, and the
                    // original throwable is rethrown.
                    CloseableSupport.closeFinally(cursor, th);
                    throw th;
                }
                CloseableSupport.closeFinally(cursor, null);
                result = Boolean.valueOf(exists);
            }
        } catch (Throwable th) {
            // Any throwable, including SQL errors, becomes a failure Outcome instead of escaping
            // the coroutine.
            result = ResultSupport.createFailure(th);
        }
        Throwable failure = Outcome.exceptionOrNull(result);
        if (failure != null) {
            Logger.logError(failure);
            AppLog.warn("PushHistoryAppealLocalDataSource", failure.toString());
        }
        // A failure becomes Either.failure carrying Unit, so callers never see the cause. A
        // success wraps the Boolean.
        return !(result instanceof Outcome.Failure) ? Either.success(Outcome.exceptionOrNull(result) != null ? Boolean.FALSE : result) : Either.failure(Unit.INSTANCE);
    }
}
