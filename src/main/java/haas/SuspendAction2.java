package haas;

public abstract class SuspendAction2<T, R> {
    public abstract void perform(Unit unit, Continuation continuation);
}
