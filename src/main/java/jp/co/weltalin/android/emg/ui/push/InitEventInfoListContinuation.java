/*
 * Coroutine body that loads push-history events for an area and announces them. It loads events
 * from EmgDataAccess, using the national code and jis5Digit, into the view model's eventInfoList,
 * and refreshes the UI state's duration label. It then appends an InitEventInfoList event to the
 * events flow, holding cells filtered by the current historyDuration plus the loaded categories.
 * The label update and the append are separate compare-and-set loops, so the label can change
 * before the event appears.
 */
package jp.co.weltalin.android.emg.ui.push;

import android.content.Context;

import haas.AreaStore;
import haas.CollectionUtils;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import haas.EmgDataAccess;
import kotlin.jvm.functions.Function2;
import haas.Intrinsics;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

import java.util.Collection;
import java.util.List;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;

@DebugMetadata(c = "jp.co.weltalin.android.emg.ui.push.PushHistoryViewModel$initEventInfoList$1", f = "PushHistoryViewModel.kt", l = {}, m = "invokeSuspend")
/* compiled from: PushHistoryViewModel.kt */
public final class InitEventInfoListContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String jis5Digit;
    public final PushHistoryViewModel viewModel;

    // The parameter order differs from the field order, and create passes the arguments in this
    // order.
    public InitEventInfoListContinuation(Continuation continuation, String jis5Digit, PushHistoryViewModel pushHistoryViewModel) {
        super(2, continuation);
        this.viewModel = pushHistoryViewModel;
        this.jis5Digit = jis5Digit;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new InitEventInfoListContinuation(continuation, this.jis5Digit, this.viewModel);
    }

    @Override // haas.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((InitEventInfoListContinuation) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        PushHistoryViewModel pushHistoryViewModel = this.viewModel;
        Context application = pushHistoryViewModel.getApplication();
        // Stops early with an exception if the data access singleton is missing, before the static
        // loading calls run.
        Intrinsics.checkNotNull(EmgDataAccess.getInstance());
        // Replaces any event list the view model held before.
        pushHistoryViewModel.eventInfoList = EmgDataAccess.loadEvents(AreaStore.getNationalCode(pushHistoryViewModel.getApplication()), this.jis5Digit);
        String str = this.jis5Digit;
        MutableStateFlow mutableStateFlow = pushHistoryViewModel.mutableUiState;
        while (true) {
            Object value = mutableStateFlow.getValue();
            Object obj2 = value;
            PushHistoryViewModel.PushHistoryUiState pushHistoryUiState = (PushHistoryViewModel.PushHistoryUiState) obj2;
            // The cell list is left unchanged here; only the label and the final flag change, and
            // the new cells reach observers through the event added below.
            if (mutableStateFlow.compareAndSet(value, pushHistoryUiState.copy(pushHistoryUiState.getShowEventCellList(), pushHistoryUiState.getAppealEvents(), application.getString(pushHistoryViewModel.getDurationLabelResId(pushHistoryViewModel.historyDuration)), pushHistoryUiState.isLoading(), true))) {
                break;
            }
        }
        // Events accumulate: the new event is added to the current list instead of replacing it,
        // so a list holding 2 events grows to 3.
        MutableStateFlow mutableStateFlow2 = pushHistoryViewModel.mutableEvents;
        while (true) {
            Object value2 = mutableStateFlow2.getValue();
            Object obj3 = value2;
            // If compareAndSet fails, the retry rebuilds the cell list and loads the categories
            // again.
            if (mutableStateFlow2.compareAndSet(value2, CollectionUtils.plus((Collection) ((List) obj3), new PushHistoryViewModel.PushHistoryEvent.InitEventInfoList(pushHistoryViewModel.buildEventCellList(str, pushHistoryViewModel.filterEventInfoList(pushHistoryViewModel.historyDuration), null, null), EmgDataAccess.loadCategories())))) {
                return Unit.INSTANCE;
            }
        }
    }
}
