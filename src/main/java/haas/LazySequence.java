/*
 * Adapts one of two sources into an Iterable: a no-argument function that yields a new iterator on
 * each iterator() call, wrapped in WrappedIterator, or a SequenceSource that iterates itself.
 */
package haas;

import java.util.Iterator;

// kind 0: source is a function returning an iterator; kind 1: source is iterable itself
public final class LazySequence implements Iterable, MappedMarker {
    public final int kind;
    public final Object source;

    public LazySequence(SequenceSource source) {
        this.kind = 1;
        this.source = source;
    }

    public LazySequence(NoArgFunction source) {
        this.kind = 0;
        // The cast requires the function to also be a LambdaBase; otherwise construction throws
        // ClassCastException.
        this.source = (LambdaBase) source;
    }

    @Override
    public final Iterator iterator() {
        switch (this.kind) {
            case 0:
                return new WrappedIterator((Iterator) ((NoArgFunction) this.source).invoke());
            default:
                return ((SequenceSource) this.source).iterator();
        }
    }
}
