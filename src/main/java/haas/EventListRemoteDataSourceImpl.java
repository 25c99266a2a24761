/*
 * Fetches one area's event list from the server on the IO dispatcher, as a suspend function
 * spelled out as a continuation state machine. getEventList runs in two passes. The first pass
 * starts the fetch and may return the suspended marker. The second pass runs after resumption and
 * returns the fetch result.
 */
package haas;

import java.util.Map;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

/**
 * The event list of an area from the server (the home's load, AreaEventActivity): the request of
 * the push history's event list (WebService.fetchPushHistory, whose address is the setting
 * WebService.pushHistoryUrl), run on the IO dispatcher. getEventList is a suspend function;
 * GetEventListContinuation is its state.
 */
public final class EventListRemoteDataSourceImpl {

    /** Suspends until the area's events (or the failure reason) are had. */
    public final Object getEventList(String jis, Map<String, String> params, Continuation<Object> completion) {
        GetEventListContinuation continuation;
        // A continuation of this class whose label has the sign bit set is a resumption of this
        // call: the bit is cleared and the same state is reused. Any other completion is wrapped
        // in a new continuation.
        if (completion instanceof GetEventListContinuation && (((GetEventListContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            continuation = (GetEventListContinuation) completion;
            continuation.label -= Integer.MIN_VALUE;
        } else {
            continuation = new GetEventListContinuation(this, completion);
        }
        Object result = continuation.result;
        // Label 0 marks the first entry. label is set to 1 before suspending, so a resumption
        // takes the else branch.
        if (continuation.label == 0) {
            ResultKt.throwOnFailure(result);
            continuation.label = 1;
            result = BuildersKt.withContext(Dispatchers.getIO(),
                    (scope, block) -> WebService.INSTANCE.fetchPushHistory(jis, params), continuation);
            if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                return result;
            }
        } else {
            // On resumption a failed result is rethrown here; otherwise the fetched value stored
            // in result is returned.
            ResultKt.throwOnFailure(result);
        }
        // The area's Either<List<EventInfo>, FailureReason>.
        return result;
    }
}
