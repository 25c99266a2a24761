package haas;

public interface NoArgFunction<R> extends Function0<R> {
    R invoke();
}
