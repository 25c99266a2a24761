/*
 * Runs one HTTP GET for a JSON config inside a coroutine body and returns an Either instead of
 * throwing. Each risky step (request, body read, Gson parse, Date parse) stores either its value
 * or d80.a of its throwable in result, and a80.a or an instanceof a80.a test then separates the
 * two. Success carries the parsed config, the server Date in epoch milliseconds, the Age header in
 * milliseconds and the local receive time. A thrown request, a response whose b() is false, an
 * absent or unreadable body, or a null parse each end in Either.failure(eo0.a).
 */
package haas;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlinx.coroutines.CoroutineScope;

@Io(c = "jp.co.weltalin.android.emg.data.repository.remote.RemoteConfigRemoteDataSourceImpl$fetchRemoteConfig$2", f = "RemoteConfigRemoteDataSourceImpl.kt", l = {}, m = "invokeSuspend")
public final class FetchRemoteConfigCoroutine extends Li0 implements HB {
	public Object scope;

	@Override
	public final hl<eo0> create(Object obj, hl<?> continuation) {
		// Each call builds a fresh arity-2 instance bound to the continuation and stores the scope
		// on it, so invoke always runs on its own copy.
		FetchRemoteConfigCoroutine copy = new FetchRemoteConfigCoroutine(2, continuation);
		copy.scope = obj;
		return (hl<eo0>) (hl) copy;
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		return ((FetchRemoteConfigCoroutine) (Object) create((CoroutineScope) obj, (hl) obj2)).invokeSuspend(eo0.a);
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		Dl coroutineSingletons = Dl.COROUTINE_SUSPENDED;
		d80.b(obj);
		CoroutineScope coroutineScope = (CoroutineScope) this.scope;
		iW.a httpClientCompatBuilder = new iW.a();
		iW httpClientCompat = new iW(httpClientCompatBuilder);
		l70.a builder = new l70.a();
		builder.g("https://static.example/dl/emg/android/remote_config.json");
		l70 request = builder.b();
		Object result;
		try {
			// The call blocks. Anything thrown by a(request) or d() is caught, so a network error
			// becomes a logged failure.
			result = httpClientCompat.a(request).d();
		} catch (Throwable th) {
			result = d80.a(th);
		}
		Throwable exception = a80.a(result);
		if (exception == null) {
			Q70 httpResponse = (Q70) result;
			// The time is taken right after the response arrives and before the body is read, so
			// it pairs with the server's headers.
			long currentTimeMillis = System.currentTimeMillis();
			if (!httpResponse.b()) {
				return Either.failure(eo0.a);
			}
			GD headers = httpResponse.f;
			Object body = null;
			try {
				T70 _responseBody = httpResponse.g;
				if (_responseBody != null) {
					body = _responseBody.n();
				}
			}
			catch (Throwable th3) {
				body = d80.a(th3);
			}

			// A failed read or a missing body leaves str null, which falls through to the failure
			// at the end.
			String str = (String) (body instanceof a80.a ? null : body);
			if (str != null) {
				try {
					result = (RemoteConfigResult.Config) new Gson().fromJson(str, RemoteConfigResult.Config.class);
				} catch (Throwable th2) {
					result = d80.a(th2);
				}
				Throwable parseError = a80.a(result);
				if (parseError != null) {
					// Parse errors are only logged. A null config from them also ends in failure.
					Logger.log(parseError);
				}
				RemoteConfigResult.Config config = (RemoteConfigResult.Config) (result instanceof a80.a ? null : result);
				if (config != null) {
					try {
						// The Date header is parsed with the HTTP date pattern in Locale.US. A
						// missing header gives 0, and a parse exception also ends as 0 through the
						// null check below.
						String dateHeader = headers.c("Date");
						if (dateHeader == null) {
							result = new Long(0L);
						} else {
							Date date = new SimpleDateFormat("EEE',' dd' 'MMM' 'yyyy HH':'mm':'ss zzz", Locale.US).parse(dateHeader);
							if (date != null) {
								long time = date.getTime();
								result = new Long(time);
							} else {
								result = null;
							}
						}
					} catch (Throwable th4) {
						result = d80.a(th4);
					}
					Long serverTime = (Long) (!(result instanceof a80.a) ? result : null);
					long longValue = serverTime != null ? serverTime.longValue() : 0L;
					String ageHeader = headers.c("Age");
					// Age is given in seconds and is scaled to milliseconds, so "120" becomes
					// 120000. A missing header gives 0.
					long parseLong = (ageHeader != null ? Long.parseLong(ageHeader) : 0L) * 1000;
					return Either.success(new RemoteConfigResult(config, longValue, parseLong, currentTimeMillis));
				}
			}
			return Either.failure(eo0.a);
		}
		Logger.log(exception);
		return Either.failure(eo0.a);
	}

	public FetchRemoteConfigCoroutine() {
		super(0);
		if (true) {
			throw null;
		}
	}

	public FetchRemoteConfigCoroutine(int arity, hl continuation) {
		super(arity, continuation);
	}
}
