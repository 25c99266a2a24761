/*
 * A coroutine body that loads the stored pickup hash codes and wraps them in an Either: success
 * with the list, or failure with the Unit value. create copies the block and stores the coroutine
 * scope in scope, and invoke runs that copy's invokeSuspend directly. The load itself never
 * suspends.
 */
package haas;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "jp.co.weltalin.android.emg.data.repository.local.PickupHashLocalDataSourceImpl$getPickupHash$2", f = "PickupHashLocalDataSourceImpl.kt", l = {}, m = "invokeSuspend")
public final class PickupHashLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;

    // This constructor always throws, so working instances come from the two-argument constructor.
    public PickupHashLoader() {
        super(0);
        throw null;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        PickupHashLoader pickupHashLoader = new PickupHashLoader(2, continuation);
        pickupHashLoader.scope = obj;
        return (Continuation<Unit>) (Continuation) pickupHashLoader;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PickupHashLoader) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(UnitValue.INSTANCE);
    }

    // Loads the stored pickup hashes; a failed load is reported as a failure result.
    @Override
    public final Object invokeSuspend(Object obj) {
        Object invoke;
        // Rethrows if the resume value carries a failure, as the coroutine contract requires.
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        try {
            EmgDataAccess.getInstance().getClass();
            invoke = EmgDataAccess.loadPickupHashCodes();
        } catch (Throwable th) {
            invoke = ResultKt.createFailure(th);
        }
        // A thrown exception and a null list both end as the same failure result.
        if (invoke instanceof kotlin.Result.Failure) {
            invoke = null;
        }
        List list = (List) invoke;
        if (list != null) {
            return Either.success(list);
        }
        return Either.failure(UnitValue.INSTANCE);
    }

    public PickupHashLoader(int i, Continuation continuation) {
        super(i, continuation);
    }
}
