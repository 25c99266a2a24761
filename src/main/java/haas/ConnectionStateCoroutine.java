/*
 * Coroutine body that reads the stored access token, reduces it to a state code and passes that
 * code to CookieSyncManager2's queue. create copies the captured manager and context into a new
 * instance for each continuation. invoke builds one of these and runs invokeSuspend straight away,
 * and invokeSuspend returns Unit without ever suspending.
 */
package haas;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import android.content.Context;

import kotlinx.coroutines.CoroutineScope;

public final class ConnectionStateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CookieSyncManager2 manager;
    public final Context context;

    public ConnectionStateCoroutine(CookieSyncManager2 manager, Context context, Continuation continuation) {
        super(2, continuation);
        this.manager = manager;
        this.context = context;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ConnectionStateCoroutine(this.manager, this.context, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((ConnectionStateCoroutine) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows when the value it is resumed with is a failure, before any token work starts.
        ResultKt.throwOnFailure(obj);
        CookieSyncManager2 manager = this.manager;
        AdUtils deviceIdsFallback = manager.deviceIdsFallback;
        Context context = this.context;
        String accessToken = AdUtils.getAccessToken(context);
        boolean expired = AdUtils.isAccessTokenExpired(context);
        // 2: no token, 0: token expired, 1: token valid
        int state = accessToken != null && accessToken.length() != 0 ? expired ? 0 : 1 : 2;
        // The state code is the only per-call value here; context and the constant 1 are passed
        // through unchanged.
        manager.queueLoop(new RequestQueueElement(context, state, 1));
        return Unit.INSTANCE;
    }
}
