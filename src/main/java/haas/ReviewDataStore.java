/*
 * Keeps review prompt state in a preferences DataStore under two keys: the last review time as a
 * long and the last review version code as an int. Each save method builds a coroutine block,
 * wraps it in a FetchBlock and passes it to the store's fetch. It returns the suspended marker if
 * that call suspends, and Unit otherwise. The flow getters wrap the store's flow of preference
 * sets.
 */
package haas;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;

/**
 * @see PreferenceSet
 */
public final class ReviewDataStore implements OnSaveStateContinuationHolder {
    public static final PreferenceSet.Key<Long> LAST_REVIEW_TIME_KEY = new PreferenceSet.Key<>("KEY_LAST_REVIEW_TIME_LONG");
    public static final PreferenceSet.Key<Integer> LAST_REVIEW_VERSION_KEY = new PreferenceSet.Key<>("KEY_LAST_REVIEW_VERSION_CODE_INT");
    public final FlowSource<PreferenceSet> dataStore;

    /**
     * @param dataStore レビューに関するプロパティを保存する DataStore
     */
    public ReviewDataStore(final FlowSource<PreferenceSet> dataStore) {
        Intrinsics.checkParameter("dataStore", dataStore);
        this.dataStore = dataStore;
    }

    @Override
    public final Object saveLastReviewTime(final long n, final ContinuationBase continuationBase) {
        final SaveLastReviewTimeCoroutine block = new SaveLastReviewTimeCoroutine(n, null);
        final FetchBlock transform = new FetchBlock(block, null);
        final Object fetch = this.dataStore.fetch(transform, continuationBase);
        // Passing COROUTINE_SUSPENDED back unchanged lets the caller's coroutine wait for the
        // write; any other return means the work already finished, so Unit is returned.
        if (fetch == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return fetch;
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object clearReviewInfo(final OnSaveStateContinuation onSaveStateContinuation) {
        // Runs a SaveReviewVersionCoroutine built with the argument 2 through the same fetch path
        // as saveLastReviewTime.
        final SaveReviewVersionCoroutine block = new SaveReviewVersionCoroutine(2, null);
        final FetchBlock transform = new FetchBlock(block, null);
        final Object fetch = this.dataStore.fetch(transform, onSaveStateContinuation);
        if (fetch == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return fetch;
        }
        return Unit.INSTANCE;
    }

    @Override
    public final FlowMapper getLastReviewTimeFlow() {
        Flow<PreferenceSet> flow = this.dataStore.asFlow();
        return new FlowMapper(flow);
    }

    @Override
    public final PreferenceIntFlow getLastReviewVersionFlow() {
        Flow<PreferenceSet> flow = this.dataStore.asFlow();
        return new PreferenceIntFlow(flow);
    }
}
