/*
 * Coroutine body that asks the area repository to fetch a city by its JIS code and routes the
 * answer to a CityFetchCallback bound to the view model. create builds a fresh instance with the
 * same repository, code and view model, and invoke runs that copy's invokeSuspend with Unit. The
 * body never suspends: it starts the fetch and returns Unit at once. The state update happens
 * later, when the repository calls the callback.
 */
package haas;

import kotlinx.coroutines.CoroutineScope;

import jp.co.weltalin.android.emg.ui.hazardmap.DisasterTypeSelectViewModel;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "jp.co.weltalin.android.emg.ui.hazardmap.DisasterTypeSelectViewModel$fetchCityByJisCode$1", f = "DisasterTypeSelectViewModel.kt", l = {}, m = "invokeSuspend")
public final class CityFetchContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AreaRepository repository;
    public final DisasterTypeSelectViewModel viewModel;
    public final String jisCode;

    public CityFetchContinuation(final AreaRepository repository, final String jisCode, final DisasterTypeSelectViewModel viewModel, final Continuation<? super CityFetchContinuation> continuation) {
        super(2, (Continuation) continuation);
        this.repository = repository;
        this.jisCode = jisCode;
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation<Unit> create(final Object o, final Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new CityFetchContinuation(this.repository, this.jisCode, this.viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        return ((CityFetchContinuation) (Object) this.create((CoroutineScope) o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        // Rethrows if the resumed value is a failure result, so the fetch starts only on a normal
        // resume.
        ResultKt.throwOnFailure(o);
        final CityFetchCallback callback = new CityFetchCallback(this.viewModel);
        this.repository.fetchCity(this.jisCode, callback);
        return Unit.INSTANCE;
    }
}
