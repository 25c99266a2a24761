/*
 * Sets areaBadge to 1 in EventAppealBadge for the rows matched by one area code, inside a database
 * transaction run from a coroutine body. create copies the area code and the data source into a
 * fresh instance that holds the scope. A thrown error is logged to both loggers and returned as
 * Either.failure, and anything else returns Either.success.
 */
package haas;

import android.database.sqlite.SQLiteDatabase;

import kotlinx.coroutines.CoroutineScope;

@Io(c = "jp.co.weltalin.android.emg.data.repository.local.PushHistoryAppealLocalDataSourceImpl$setDismissAreaAppeal$2", f = "PushHistoryAppealLocalDataSourceImpl.kt", l = {}, m = "invokeSuspend")
public final class SetDismissAreaAppealCoroutine extends Li0 implements HB {
	public Object scope;
	public final String areaCode;
	public final PushHistoryAppealDataSource appealHelper;

	public SetDismissAreaAppealCoroutine(String areaCode, PushHistoryAppealDataSource dataSource, hl<? super SetDismissAreaAppealCoroutine> continuation) {
		super(2, (hl) continuation);
		this.areaCode = areaCode;
		this.appealHelper = dataSource;
	}

	@Override
	public final hl<eo0> create(Object obj, hl<?> continuation) {
		SetDismissAreaAppealCoroutine copy = new SetDismissAreaAppealCoroutine(this.areaCode, this.appealHelper, (hl) continuation);
		copy.scope = obj;
		return (hl<eo0>) (hl) copy;
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		return ((SetDismissAreaAppealCoroutine) (Object) create((CoroutineScope) obj, (hl) obj2)).invokeSuspend(eo0.a);
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		Dl coroutineSingletons = Dl.COROUTINE_SUSPENDED;
		d80.b(obj);
		CoroutineScope coroutineScope = (CoroutineScope) this.scope;
		// The database is kept outside the try block so the transaction can still be ended after
		// the update throws.
		A50 ref = new A50<>();
		String areaCode = this.areaCode;
		PushHistoryAppealDataSource appealHelper = this.appealHelper;
		Object result;
		try {
			// An empty area code skips the update entirely but still counts as success.
			if (areaCode.length() != 0) {
				SQLiteDatabase writableDatabase = SqlDatabaseHolder.getInstance().getWritableDatabase();
				ref.a = writableDatabase;

				if (writableDatabase != null) {
					writableDatabase.beginTransaction();
					// The WHERE clause comes from buildCondition. setTransactionSuccessful is
					// reached only if execSQL returns normally, so endTransaction below either
					// commits or rolls back.
					writableDatabase.execSQL("UPDATE EventAppealBadge SET areaBadge = 1 WHERE " + PushHistoryAppealDataSource.buildCondition(appealHelper, areaCode) + " ;");
					writableDatabase.setTransactionSuccessful();
				}
			}
			result = eo0.a;
		} catch (Throwable th) {
			result = d80.a(th);
		}
		Throwable exception = a80.a(result);
		if (exception != null) {
			Logger.log(exception);
			AppLog.log("PushHistoryAppealLocalDataSource", exception.toString());
		}
		// endTransaction runs whether or not the update threw, pairing with beginTransaction.
		// ref.a stays null when the code was empty or getWritableDatabase threw, so there is then
		// nothing to end.
		SQLiteDatabase sQLiteDatabase2 = (SQLiteDatabase) ref.a;
		if (sQLiteDatabase2 != null) {
			sQLiteDatabase2.endTransaction();
		}
		return !(result instanceof a80.a) ? Either.success(eo0.a) : Either.failure(eo0.a);
	}
}
