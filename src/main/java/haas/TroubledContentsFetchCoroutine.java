/*
 * Coroutine body that downloads a fixed JSON list of troubled contents and wraps the outcome in an
 * Either. invoke creates a fresh instance bound to the given scope and runs invokeSuspend at once.
 * The body never suspends, so the HTTP call blocks whichever thread runs it. Each step that can
 * throw is caught as a Kotlin Result failure, and a failure at any step ends in
 * Either.failure(Unit). Network and parse errors are also reported; the other failures are not.
 */
package haas;

import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.Continuation;

import kotlin.Unit;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

import kotlinx.coroutines.CoroutineScope;

/**
 * TroubledContentsRemoteDataSourceImpl#getTroubledContents のコルーチン本体です。
 */
@DebugMetadata(c = "jp.co.weltalin.android.emg.data.repository.remote.TroubledContentsRemoteDataSourceImpl$getTroubledContents$2", f = "TroubledContentsRemoteDataSourceImpl.kt", l = {}, m = "invokeSuspend")
public final class TroubledContentsFetchCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // Scope passed to create and read at the start of invokeSuspend.
    public Object scope;

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // Each invocation builds a new instance, so no state carries over between calls.
        return ((TroubledContentsFetchCoroutine) (Object) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Arity 2 matches the scope and continuation arguments.
        TroubledContentsFetchCoroutine coroutine = new TroubledContentsFetchCoroutine(2, continuation);
        coroutine.scope = obj;
        return (Continuation<Unit>) (Continuation) coroutine;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure delivered in the resume result is rethrown before any work starts.
        ResultKt.throwOnFailure(result);
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        HttpClient.Builder builder = new HttpClient.Builder();
        HttpClient httpClient = new HttpClient(builder);
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url("https://s.yimg.jp/dl/emg/note/troubled_contents.json");
        Request request = requestBuilder.build();
        Object responseResult;
        // Exceptions from executing the call become a failure value instead of propagating.
        try {
            responseResult = httpClient.newCall(request).execute();
        } catch (Throwable throwable) {
            responseResult = ResultKt.createFailure(throwable);
        }
        Throwable throwable2 = ResultFailure.exceptionOrNull(responseResult);
        if (throwable2 == null) {
            HttpResponse response = (HttpResponse) responseResult;
            // A non-2xx status fails without being reported.
            if (!response.isSuccessful()) {
                return Either.failure(Unit.INSTANCE);
            }
            Object parseResult;
            try {
                ResponseBody body = response.body;
                // A missing body and a failed read both leave json null, which fails without a
                // report.
                if (body != null) {
                    parseResult = body.string();
                } else {
                    parseResult = null;
                }
            } catch (Throwable throwable) {
                parseResult = ResultKt.createFailure(throwable);
            }
            String json = (String) (parseResult instanceof kotlin.Result.Failure ? null : parseResult);
            if (json == null) {
                return Either.failure(Unit.INSTANCE);
            }
            Object parseResult2;
            try {
                // The type token makes Gson produce a List of TroubledContent instead of raw maps.
                Type type = (new TroubledContentsTypeToken()).getType();
                // Gson returns null for an empty body, which also ends as a failure below.
                parseResult2 = (List) (new Gson()).fromJson(json, type);
            } catch (Throwable throwable3) {
                parseResult2 = ResultKt.createFailure(throwable3);
            }
            Throwable throwable4 = ResultFailure.exceptionOrNull(parseResult2);
            // Only parse exceptions are reported; a null parse result fails without a report.
            if (throwable4 != null) {
                ErrorReporter.report(throwable4);
            }
            List contents = (List) (!(parseResult2 instanceof kotlin.Result.Failure) ? parseResult2 : null);
            if (contents == null) {
                return Either.failure(Unit.INSTANCE);
            }
            return Either.success(contents);
        }
        // Network-level errors, such as a timeout, are reported and then mapped to the same
        // failure.
        ErrorReporter.report(throwable2);
        return Either.failure(Unit.INSTANCE);
    }

    public TroubledContentsFetchCoroutine(int i, Continuation continuation) {
        super(i, continuation);

    }

    public TroubledContentsFetchCoroutine() {
        super(0);
        throw null;
    }


}
