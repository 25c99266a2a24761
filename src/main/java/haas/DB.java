package haas;

/** Kotlin's Function: the supertype of all function types. */
public interface DB<R> extends kotlin.Function<R> {
}
