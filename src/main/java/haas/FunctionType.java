package haas;

/** Kotlin's Function: the supertype of all function types. */
public interface FunctionType<R> extends kotlin.Function<R> {
}
