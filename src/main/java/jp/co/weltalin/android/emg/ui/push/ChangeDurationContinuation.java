/*
 * Coroutine body that switches the push-history period. It stores the chosen HistoryDuration on
 * the view model and saves its value under "PUSH_HISTORY_DURATION_INT". It then rebuilds the event
 * cell list filtered for that period and publishes it, with the period's label, into the view
 * model's UI state flow. Each invoke makes a fresh instance through create with the same three
 * captured values and runs invokeSuspend once, which never suspends.
 */
package jp.co.weltalin.android.emg.ui.push;

import android.content.Context;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.jvm.functions.Function2;
import haas.HistoryDuration;
import haas.PrefStore;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;

@DebugMetadata(c = "jp.co.weltalin.android.emg.ui.push.PushHistoryViewModel$changeDuration$1", f = "PushHistoryViewModel.kt", l = {}, m = "invokeSuspend")
/* compiled from: PushHistoryViewModel.kt */
public final class ChangeDurationContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PushHistoryViewModel viewModel;
    public final HistoryDuration duration;
    // Area code that is passed through to buildEventCellList.
    public final String jis5Digit;

    public ChangeDurationContinuation(PushHistoryViewModel pushHistoryViewModel, HistoryDuration historyDuration, String jis5Digit, Continuation<? super ChangeDurationContinuation> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = pushHistoryViewModel;
        this.duration = historyDuration;
        this.jis5Digit = jis5Digit;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Copies the captured values into a new instance bound to the given continuation, so each
        // run starts from a clean state.
        return (Continuation<Unit>) (Continuation) new ChangeDurationContinuation(this.viewModel, this.duration, this.jis5Digit, (Continuation) continuation);
    }

    @Override // haas.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((ChangeDurationContinuation) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows a failed result handed to the coroutine before any work is done.
        ResultKt.throwOnFailure(obj);
        PushHistoryViewModel pushHistoryViewModel = this.viewModel;
        HistoryDuration historyDuration = this.duration;
        pushHistoryViewModel.historyDuration = historyDuration;
        // The duration is saved before the UI state is touched, so the stored choice stays even if
        // the update below throws.
        pushHistoryViewModel.prefsHolder.putInt(historyDuration.value, "PUSH_HISTORY_DURATION_INT");
        pushHistoryViewModel.historyDuration = historyDuration;
        Context application = pushHistoryViewModel.getApplication();
        String str = this.jis5Digit;
        MutableStateFlow mutableStateFlow = pushHistoryViewModel.mutableUiState;
        // Compare-and-set loop: if another writer changes the state between the read and the set,
        // the loop rereads and rebuilds from the newer value, so that write is not lost.
        while (true) {
            Object value = mutableStateFlow.getValue();
            Object obj2 = value;
            PushHistoryViewModel.PushHistoryUiState pushHistoryUiState = (PushHistoryViewModel.PushHistoryUiState) obj2;
            // Keeps the current appeal events and loading flag, replaces the cell list and label,
            // and always sets the last argument to true.
            if (mutableStateFlow.compareAndSet(value, pushHistoryUiState.copy(pushHistoryViewModel.buildEventCellList(str, pushHistoryViewModel.filterEventInfoList(historyDuration), null, null), pushHistoryUiState.getAppealEvents(), application.getString(pushHistoryViewModel.getDurationLabelResId(historyDuration)), pushHistoryUiState.isLoading(), true))) {
                return Unit.INSTANCE;
            }
        }
    }
}
