/*
 * A two-parameter suspend lambda whose body releases the location request it was made for. It then
 * returns Unit at once, with no suspension point.
 */
package haas;

import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;

@CoroutineMetadata(c = "jp.co.weltalin.android.emg.data.repository.worker.CurrentLocationWorker$requestLocation$3", f = "CurrentLocationWorker.kt", l = {}, m = "invokeSuspend")
public final class RequestLocationCoroutine extends SuspendLambdaBase implements BinaryFunction {
    public final CurrentLocationRequest worker;

    public RequestLocationCoroutine(CurrentLocationRequest request, CoroutineContinuation<? super RequestLocationCoroutine> continuation) {
        super(2, (CoroutineContinuation) continuation);
        this.worker = request;
    }

    // Makes a fresh instance bound to the same worker and the given continuation. The first
    // argument is ignored.
    @Override
    public final CoroutineContinuation<Unit> create(Object obj, CoroutineContinuation<?> continuation) {
        return (CoroutineContinuation<Unit>) (CoroutineContinuation) new RequestLocationCoroutine(this.worker, (CoroutineContinuation) continuation);
    }

    // Each call goes through create, so every run has its own instance and continuation, and then
    // runs the body with Unit as its input.
    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((RequestLocationCoroutine) (Object) create((CoroutineScope) scope, (CoroutineContinuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.worker.release();
        return Unit.INSTANCE;
    }
}
