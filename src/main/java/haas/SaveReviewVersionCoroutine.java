/*
 * Suspend lambda used as a preferences edit. create binds the MutablePreferences argument, invoke
 * builds a fresh instance per call and runs it, and invokeSuspend writes the fixed value 3230300
 * under the review version key. There is no suspension point, so each run completes in one step
 * and returns Unit.
 */
package haas;

import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.Continuation;

import kotlin.Unit;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "jp.co.weltalin.android.emg.data.repository.ReviewLaunchRepositoryImpl$saveLastReviewVersionCode$2", f = "ReviewLaunchRepositoryImpl.kt", l = {}, m = "invokeSuspend")
public final class SaveReviewVersionCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // Preferences set by create and read only in invokeSuspend.
    public Object prefs;

    public SaveReviewVersionCoroutine(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // A new instance per call keeps prefs from being shared between runs.
        SaveReviewVersionCoroutine saveReviewVersionCoroutine = new SaveReviewVersionCoroutine(2, continuation);
        saveReviewVersionCoroutine.prefs = obj;
        return (Continuation<Unit>) (Continuation) saveReviewVersionCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SaveReviewVersionCoroutine) create((MutablePreferences) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown here, before any write happens.
        ResultKt.throwOnFailure(obj);
        MutablePreferences mutablePreferences = (MutablePreferences) this.prefs;
        Integer num = new Integer(3230300);
        mutablePreferences.getClass();
        Preferences.Key<Integer> reviewVersionCode = PreferenceKeys.REVIEW_VERSION_CODE;
        Intrinsics.checkNotNullParameter("key", reviewVersionCode);
        // Overwrites any previous value under the key; nothing is read first.
        mutablePreferences.set(reviewVersionCode, num);
        return Unit.INSTANCE;
    }
}
