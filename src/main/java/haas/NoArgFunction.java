/*
 * Kotlin Function0 whose invoke takes no arguments and returns R.
 */
package haas;

import kotlin.jvm.functions.Function0;

public interface NoArgFunction<R> extends Function0<R> {
    R invoke();
}
