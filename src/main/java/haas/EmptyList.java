/*
 * Two static names for one shared, read-only empty list from the Kotlin standard library.
 */
package haas;

import java.util.List;

/** Hands on Kotlin's empty list. */
public final class EmptyList {
    @SuppressWarnings("rawtypes")
    public static final List INSTANCE = kotlin.collections.CollectionsKt.emptyList();
    @SuppressWarnings("rawtypes")
    public static final List empty = INSTANCE;

    private EmptyList() {
    }
}
