/*
 * Serializable abstract source that reports whether it holds a value and returns that value.
 */
package haas;

import java.io.Serializable;

public abstract class ValueSource<T> implements Serializable {
    public abstract T getValue();

    public abstract boolean hasValue();
}
