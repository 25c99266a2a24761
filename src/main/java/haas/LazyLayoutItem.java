/*
 * Extends a lazy layout item with access to a scope and a spec, plus an invalidate call.
 */
package haas;

public interface LazyLayoutItem extends androidx.compose.foundation.lazy.layout.b {
    LazyScope getScope();

    LazySpec getSpec();

    void invalidate();
}
