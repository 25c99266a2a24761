/*
 * Wraps the platform MeasurementManager in methods that take a Continuation, in coroutine style.
 * getMeasurementApiStatus, registerSource and registerTrigger each build a
 * CancellableContinuationImpl over the intercepted continuation. Each then passes the manager a
 * DirectExecutor and a ContinuationOutcomeReceiver bound to that continuation, and returns based
 * on getResult, which is either the suspension marker or a completed value. Api33Impl gets the
 * manager from the context's system services when it is constructed.
 */
package haas;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import android.adservices.measurement.MeasurementManager;
import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.view.InputEvent;

import kotlinx.coroutines.CancellableContinuationImpl;

public abstract class MeasurementApi {

    /**
     * MeasurementManager exists only on newer platform levels, and the lint checks for that are
     * suppressed here. Callers must check the platform level before constructing this class.
     */
    @SuppressLint({"NewApi", "ClassVerificationFailure"})
    public static final class Api33Impl extends MeasurementApi {
        public final MeasurementManager measurementManager;

        public Api33Impl(Context context) {
            Intrinsics.checkNotNullParameter("context", context);
            Object systemService = context.getSystemService(MeasurementManager.class);
            Intrinsics.checkNotNullExpressionValue("context.getSystemService…:class.java\n            )", systemService);
            this.measurementManager = (MeasurementManager) systemService;
        }

        public Object deleteRegistrations(DeletionRequestSpec deletionRequestSpec, Continuation<? super Unit> continuation) {
            new CancellableContinuationImpl(ContinuationUtil.intercepted(continuation), 1).initCancellability();
            DeletionRequests.create();
            throw null;
        }

        public Object getMeasurementApiStatus(Continuation<? super Integer> continuation) {
            CancellableContinuationImpl cancellableContinuationImpl = new CancellableContinuationImpl(ContinuationUtil.intercepted(continuation), 1);
            cancellableContinuationImpl.initCancellability();
            // The result is returned as is: either the suspension marker, or the status delivered
            // through the receiver if the call has already completed.
            this.measurementManager.getMeasurementApiStatus(new DirectExecutor(), new ContinuationOutcomeReceiver(cancellableContinuationImpl));
            Object result = cancellableContinuationImpl.getResult();
            CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
            return result;
        }

        public Object registerSource(Uri uri, InputEvent inputEvent, Continuation<? super Unit> continuation) {
            CancellableContinuationImpl cancellableContinuationImpl = new CancellableContinuationImpl(ContinuationUtil.intercepted(continuation), 1);
            cancellableContinuationImpl.initCancellability();
            this.measurementManager.registerSource(uri, inputEvent, new DirectExecutor(), new ContinuationOutcomeReceiver(cancellableContinuationImpl));
            Object result = cancellableContinuationImpl.getResult();
            // A completed call yields Unit whatever value the receiver got. Only the suspension
            // marker is passed through unchanged, so the caller suspends.
            return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
        }

        public Object registerTrigger(Uri uri, Continuation<? super Unit> continuation) {
            CancellableContinuationImpl cancellableContinuationImpl = new CancellableContinuationImpl(ContinuationUtil.intercepted(continuation), 1);
            cancellableContinuationImpl.initCancellability();
            this.measurementManager.registerTrigger(uri, new DirectExecutor(), new ContinuationOutcomeReceiver(cancellableContinuationImpl));
            Object result = cancellableContinuationImpl.getResult();
            // Same result mapping as registerSource: the suspension marker is passed through, and
            // anything else becomes Unit.
            return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
        }

        public Object registerWebSource(UnusedPlaceholder unusedPlaceholder, Continuation<? super Unit> continuation) {
            new CancellableContinuationImpl(ContinuationUtil.intercepted(continuation), 1).initCancellability();
            WebSourceRequests.create();
            throw null;
        }

        public Object registerWebTrigger(Sentinel sentinel, Continuation<? super Unit> continuation) {
            new CancellableContinuationImpl(ContinuationUtil.intercepted(continuation), 1).initCancellability();
            WebTriggerRequests.create();
            throw null;
        }
    }
}
