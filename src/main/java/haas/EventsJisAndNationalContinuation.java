/*
 * A suspend continuation for AreaRepository2.getEventsJisAndNational. When resumed, it stores the
 * result and calls that method again, passing itself so the method can carry on from its saved
 * state.
 */
package haas;

@DebugInfo(c = "jp.co.weltalin.android.emg.data.repository.PushHistoryAppealRepositoryImpl", f = "PushHistoryAppealRepositoryImpl.kt", l = {38}, m = "getEventsJisAndNational")
public final class EventsJisAndNationalContinuation extends Continuation2 {
    public int label;
    public Object result;
    public final AreaRepository2 repository;

    public EventsJisAndNationalContinuation(AreaRepository2 areaRepository2, Continuation2 continuation) {
        super(continuation);
        this.repository = areaRepository2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks this as a resumed call rather than a fresh one.
        this.label |= Integer.MIN_VALUE;
        return this.repository.getEventsJisAndNational(null, this);
    }
}
