/*
 * Suspend lambda that downloads the pickup list over HTTP and returns an Either: success with the
 * parsed list, or failure carrying Unit. create makes a fresh instance bound to the scope, invoke
 * creates one and runs it, and invokeSuspend does all the work in one step without suspending. It
 * builds an OkHttp client, runs a blocking GET on pickupListUrl, reads the body as text and parses
 * it with Gson. Every failing stage maps to the same failure value; network and parse exceptions
 * are also logged.
 */
package haas;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;

import kotlin.Unit;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

import kotlinx.coroutines.CoroutineScope;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

@DebugMetadata(c = "jp.co.weltalin.android.emg.data.repository.remote.PickupRemoteDataSourceImpl$fetchPickupList$2", f = "PickupRemoteDataSourceImpl.kt", l = {}, m = "invokeSuspend")
public final class PickupListFetchCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /** The pickup list's address (a setting, so that a test can point it at a loopback server). */
    public static String pickupListUrl = "https://cdn.example/dl/emg/note/top_pickup.json";

    // Set by create from its value argument.
    public Object scope;

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Arity 2 matches Function2, and each run gets its own instance, so no state is shared
        // between runs.
        PickupListFetchCoroutine coroutine = new PickupListFetchCoroutine(2, completion);
        coroutine.scope = value;
        return (Continuation<Unit>) (Continuation) coroutine;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((PickupListFetchCoroutine) (Object) create((CoroutineScope) value, (Continuation) completion))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the resumed result is a failure.
        ResultKt.throwOnFailure(result);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        OkHttpClient client = new OkHttpClient(builder);

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(pickupListUrl);
        requestBuilder.get();
        Request request = requestBuilder.build();

        Object responseResult;
        try {
            // An exception is boxed into a Result failure instead of thrown, so the check below
            // handles it.
            responseResult = client.newCall(request).execute();
        } catch (Throwable t) {
            responseResult = ResultKt.createFailure(t);
        }
        Throwable executeError = ResultFailure.exceptionOrNull(responseResult);
        if (executeError != null) {
            Logger.log(executeError);
            return Either.failure(Unit.INSTANCE);
        }

        Response response = (Response) responseResult;
        // A status outside 200–299 also yields failure, without logging.
        if (!response.isSuccessful()) {
            return Either.failure(Unit.INSTANCE);
        }

        Object bodyResult;
        try {
            ResponseBody body = response.body();
            // A missing body gives null and ends in the same failure as a read error; read errors
            // are not logged, unlike the other two try blocks.
            bodyResult = body != null ? body.string() : null;
        } catch (Throwable t) {
            bodyResult = ResultKt.createFailure(t);
        }
        boolean bodyFailed = bodyResult instanceof kotlin.Result.Failure;
        String bodyString = (String) (bodyFailed ? null : bodyResult);
        if (bodyString == null) {
            return Either.failure(Unit.INSTANCE);
        }

        Object parseResult;
        try {
            // The TypeToken subclass keeps the generic List type that Gson needs in order to build
            // PickupResponse elements.
            Type type = new PickupListTypeToken().getType();
            parseResult = (List) new Gson().fromJson(bodyString, type);
        } catch (Throwable t) {
            parseResult = ResultKt.createFailure(t);
        }
        Throwable parseError = ResultFailure.exceptionOrNull(parseResult);
        if (parseError != null) {
            Logger.log(parseError);
        }
        // Gson returns null for an empty body, which, like a parse error, leads to failure below.
        List list = (List) (parseResult instanceof kotlin.Result.Failure ? null : parseResult);

        if (list == null) {
            return Either.failure(Unit.INSTANCE);
        }
        return Either.success(list);
    }

    public PickupListFetchCoroutine() {
        super(0);
        throw null;
    }

    public PickupListFetchCoroutine(int arity, Continuation completion) {
        super(arity, completion);
    }
}
