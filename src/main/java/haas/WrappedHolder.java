/*
 * Implements Holder2 by keeping a single DragData passed in at construction.
 */
package haas;

public final class WrappedHolder implements Holder2 {
    public final DragData delegate;

    public WrappedHolder(DragData delegate) {
        this.delegate = delegate;
    }
}
