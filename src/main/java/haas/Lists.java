/*
 * Lets Java code build a list through Kotlin's listOf by passing its varargs array straight on.
 */
package haas;

import java.util.List;

/** Kotlin's listOf(vararg): a read-only list of the elements, in order. */
public final class Lists {
    private Lists() {
    }

    @SafeVarargs
    public static <T> List<T> listOf(T... elements) {
        return kotlin.collections.CollectionsKt.listOf(elements);
    }
}
