/*
 * Holder2 implementation that only stores the HolderSource given at construction.
 */
package haas;

public final class SourceHolder implements Holder2 {
    public final HolderSource source;

    public SourceHolder(HolderSource source) {
        this.source = source;
    }
}
