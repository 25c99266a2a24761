package haas;

/** Kotlin's {@link kotlin.Function}: the common supertype of function types, by return type. */
public interface FunctionDelegate<R> extends kotlin.Function<R> {
}
