/*
 * A value sequence that can also return a sub-sequence chosen by integer index.
 */
package haas;

public interface SelectableFlow<T> extends ValueSequence<T>
{
    ValueSequence<T> select(final int index);
}
